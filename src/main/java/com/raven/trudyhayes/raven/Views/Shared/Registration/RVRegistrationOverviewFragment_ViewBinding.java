/*
 * Connects RVRegistrationOverviewFragment's two button fields to views in the inflated layout and
 * later releases them. The constructor looks each view up by id and casts it to Button, failing if
 * the view is absent. unbind nulls both fields and clears its own target.
 */
package com.raven.trudyhayes.raven.Views.Shared.Registration;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raven.trudyhayes.raven.R;

public class RVRegistrationOverviewFragment_ViewBinding implements Unbinder {
    private RVRegistrationOverviewFragment target;

    @UiThread
    public RVRegistrationOverviewFragment_ViewBinding(RVRegistrationOverviewFragment target, View source) {
        this.target = target;

        target.clientButton = Utils.findRequiredViewAsType(source, R.id.button_client_registration_overview, "field 'clientButton'", Button.class);
        target.professionalButton = Utils.findRequiredViewAsType(source, R.id.button_professional_registration_overview, "field 'professionalButton'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RVRegistrationOverviewFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clientButton = null;
        target.professionalButton = null;
    }
}
