/*
 * Connects the two button fields of RVRegistrationLoginTwoButtonFragment to views in the inflated
 * layout by id and releases them on unbind. Each lookup casts to Button and fails if the id is
 * absent. unbind nulls both fields and its own target, and a second call throws because the target
 * is already cleared.
 */
package com.raven.trudyhayes.raven.Views.Shared.RegistrationLoginOverview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raven.trudyhayes.raven.R;

public class RVRegistrationLoginTwoButtonFragment_ViewBinding implements Unbinder {
    private RVRegistrationLoginTwoButtonFragment target;

    @UiThread
    public RVRegistrationLoginTwoButtonFragment_ViewBinding(RVRegistrationLoginTwoButtonFragment target, View source) {
        this.target = target;

        target.buttonOne = Utils.findRequiredViewAsType(source, R.id.button_1_fragment_registration_login_flow_two_buttons, "field 'buttonOne'", Button.class);
        target.buttonTwo = Utils.findRequiredViewAsType(source, R.id.button_2_fragment_registration_login_flow_two_buttons, "field 'buttonTwo'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RVRegistrationLoginTwoButtonFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.buttonOne = null;
        target.buttonTwo = null;
    }
}
