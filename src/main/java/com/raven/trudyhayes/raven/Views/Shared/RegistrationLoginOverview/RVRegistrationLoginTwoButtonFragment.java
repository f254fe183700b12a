/*
 * Base for screens with two labelled buttons. onCreateView inflates the shared layout, binds both
 * buttons, registers the fragment as their click listener and sets their labels from
 * getButtonOneText and getButtonTwoText. onClick then sends each tap to onButtonOneClick or
 * onButtonTwoClick. Subclasses supply only those four hooks; the label getters are called during
 * view creation, so they must not depend on state set later.
 */
package com.raven.trudyhayes.raven.Views.Shared.RegistrationLoginOverview;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raven.trudyhayes.raven.R;

public abstract class RVRegistrationLoginTwoButtonFragment extends Fragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_registration_login_flow_two_buttons, container, false);
        ButterKnife.bind(this, v);
        buttonOne.setOnClickListener(this);
        buttonTwo.setOnClickListener(this);
        buttonOne.setText(getButtonOneText());
        buttonTwo.setText(getButtonTwoText());
        return v;
    }

    @BindView(R.id.button_1_fragment_registration_login_flow_two_buttons) Button buttonOne;
    @BindView(R.id.button_2_fragment_registration_login_flow_two_buttons) Button buttonTwo;

    protected abstract void onButtonOneClick();
    protected abstract void onButtonTwoClick();

    protected abstract String getButtonOneText();
    protected abstract String getButtonTwoText();

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        // Matches by id; taps from views with neither id do nothing.
        if (buttonOne.getId() == viewId) {
            onButtonOneClick();
        } else if (buttonTwo.getId() == viewId) {
            onButtonTwoClick();
        }
    }
}
