/*
 * Shows two registration buttons and routes each tap. Client registration opens the registration
 * choice activity. Professional interest opens an email intent addressed to a contact string
 * resource. The view is inflated and bound in onCreateView, and only then does the fragment listen
 * on both buttons, so onClick relies on binding having already filled the button fields.
 */
package com.raven.trudyhayes.raven.Views.Shared.Registration;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.Utils.RVIntentUtils;
import com.raven.trudyhayes.raven.Views.Shared.RegistrationChoice.RVRegistrationChoiceActivity;

public class RVRegistrationOverviewFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.button_professional_registration_overview)
    Button professionalButton;
    @BindView(R.id.button_client_registration_overview)
    Button clientButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_rvregistration_overview, container, false);
        // Binding fills clientButton and professionalButton; the listener calls below would hit
        // null fields if this were skipped or moved after them.
        ButterKnife.bind(this, v);
        clientButton.setOnClickListener(this);
        professionalButton.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Compares view ids rather than references, so a click from a view with any other id is
        // ignored.
        if (viewId == clientButton.getId()) {
            didTapClientButton();
        } else if (viewId == professionalButton.getId()) {
            didTapProfessionalButton();
        }
    }

    private void didTapClientButton() {
        startActivity(new Intent(getActivity(), RVRegistrationChoiceActivity.class));
    }

    private void didTapProfessionalButton() {
        String email = getResources().getString(R.string.contact_developer_uri);
        startActivity(RVIntentUtils.getEmailIntent(getActivity(), email, "Show interest in becoming a professional.", "Contact Raven"));
    }
}
