/*
 * Base fragment for confirmation screens. It inflates one shared layout, binds its views and fills
 * them from abstract hooks that subclasses implement. These cover the header, image, price, title,
 * date or ASAP text, address, notes, professional name and button label. The signed-in user's
 * large avatar is loaded from the session manager. The only click it handles is on the confirm
 * button, which is passed on to didTapBottomButton.
 */
package com.raven.trudyhayes.raven.Views.Client.Confirmation;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raven.trudyhayes.raven.Managers.SessionManager.RVSessionManager;
import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.Utils.RVCurrencyUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class RVBaseConfirmationFragment extends Fragment implements View.OnClickListener {

    /**
     * All these fields are filled by ButterKnife.bind in onCreateView and are null before it runs.
     */
    @BindView(R.id.circleimageview_booking_general_info) CircleImageView circleImageView;
    @BindView(R.id.textview_price_booking_general_info) TextView priceTextView;
    @BindView(R.id.textview_title_booking_general_info) TextView titleTextView;
    @BindView(R.id.button_confirm_base_confirmation) Button bottomButton;
    @BindView(R.id.textview_date_base_confirmation) TextView dateTextView;
    @BindView(R.id.textview_location_base_confirmation) TextView addressTextView;
    @BindView(R.id.textview_header_base_confirmation) TextView headerTextView;
    @BindView(R.id.linear_layout_notes_base_confirmation) View notesView;
    @BindView(R.id.linear_layout_with_professional_base_confirmation) View withProfessionalView;
    @BindView(R.id.textview_notes_base_confirmation) TextView notesTextView;
    @BindView(R.id.textview_with_base_confirmation) TextView professionalNameTextField;
    @BindView(R.id.circleimageview_user_base_confirmation) CircleImageView userImageView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View baseView = inflater.inflate(R.layout.fragment_rv_base_confirmation_fragment, container, false);

        // Must run before any bound field is used below, otherwise each access would hit a null
        // view.
        ButterKnife.bind(this, baseView);

        headerTextView.setText(getHeaderText());

        String imageURlString = getImageURLString();

        // When the hook returns null, the layout's own image stays in place and Picasso is not
        // called.
        if (imageURlString != null) {
            Picasso.get().load(getImageURLString()).placeholder(R.drawable.packages).into(circleImageView);
        }

        // The price is formatted by RVCurrencyUtils, not shown as a raw double.
        priceTextView.setText(RVCurrencyUtils.formattedStringForPrice(getPrice()));

        titleTextView.setText(getTreatmentText());

        bottomButton.setText(getBottomButtonText());
        bottomButton.setOnClickListener(this);

        // When isASAP is true, getDateString is never called, so it need not return anything
        // usable in that case.
        if (isASAP()) {
            dateTextView.setText("As soon as possible");
        } else {
            dateTextView.setText(getDateString());
        }

        addressTextView.setText(getAddress());

        // The notes container's visibility depends only on showBottomNotesView, separately from
        // whether a note exists.
        if (showBottomNotesView()) {
            notesView.setVisibility(View.VISIBLE);
        } else {
            notesView.setVisibility(View.GONE);
        }

        // A non-null note is wrapped in double quotes, so clean becomes "clean"; a null note hides
        // only the text view.
        if (getNotesString() != null) {
            notesTextView.setText("\"" + getNotesString() + "\"");
        } else {
            notesTextView.setVisibility(View.GONE);
        }

        // getProfessionalName is only called when this section is shown.
        if (showWithProfessionalView()) {
            withProfessionalView.setVisibility(View.VISIBLE);
            professionalNameTextField.setText(getProfessionalName());
        } else {
            withProfessionalView.setVisibility(View.GONE);
        }

        // Assumes a user is signed in and has an avatars object; the image is loaded only when a
        // large avatar is set, otherwise the layout's own image remains.
        if (RVSessionManager.getInstance().getUser(getActivity()).getAvatars().getLargeAvatar() != null) {
            Picasso.get().load(RVSessionManager.getInstance().getUser(getActivity()).getAvatars().getLargeAvatar()).placeholder(R.drawable.client_user).into(userImageView);
        }

        return baseView;
    }

    /**
     * The hooks below are read once, during onCreateView.
     */
    protected abstract boolean isASAP();

    protected abstract String getDateString();

    protected abstract String getAddress();

    protected abstract boolean showBottomNotesView();

    protected abstract String getNotesString();

    protected abstract boolean showWithProfessionalView();

    protected abstract String getProfessionalName();

    protected abstract String getImageURLString();

    protected abstract double getPrice();

    public abstract String getBottomButtonText();

    public abstract String getTreatmentText();

    public abstract String getHeaderText();

    /**
     * Called when the confirm button is tapped.
     */
    public abstract void didTapBottomButton();

    /**
     * The fragment is set as click listener only on the confirm button, and the id check keeps
     * other views from triggering the action.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button_confirm_base_confirmation) {
            didTapBottomButton();
        }
    }
}
