/*
 * Shows one professional, passed in the hosting activity's intent extras under "RVPROFESSIONAL",
 * with avatar, name and rating. onCreate extracts the professional before onCreateView binds the
 * views with ButterKnife and fills them, and every handler here reads that same object. The call
 * button dials the stored number, and the mail button asks for confirmation before opening an
 * email. Lifting a touch on the rating bar opens the professional's ratings list. A missing phone
 * number or email makes its button do nothing.
 */
package com.raven.trudyhayes.raven.Views.Client.ProfessionalDetails;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raven.trudyhayes.raven.Models.RVProfessional;
import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.Utils.RVIntentUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class RVProfessionalDetailsFragment extends Fragment {

    @BindView(R.id.button_call_professional_detail)
    Button callButton;

    @BindView(R.id.button_mail_professional_detail)
    Button mailButton;

    @BindView(R.id.circleimageview_professional_image_professional_details)
    CircleImageView professionalImageView;

    @BindView(R.id.textview_professional_name_professional_details)
    TextView professionalNameTextView;

    @BindView(R.id.ratingbar_professional_detail)
    RatingBar ratingBar;

    /**
     * Set once in onCreate and dereferenced by onCreateView and every handler, so the activity's
     * intent must carry it.
     */
    private RVProfessional professional;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        professional = RVIntentUtils.extractExtraObject("RVPROFESSIONAL", RVProfessional.class, getActivity().getIntent().getExtras());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rv_professional_details, container, false);
        ButterKnife.bind(this, view);
        // The avatars object and its large avatar URL are each checked for null. The image is
        // loaded only when both exist, with client_user as the placeholder while it loads.
        if (professional.getAvatars() != null) {
            if (professional.getAvatars().getLargeAvatar() != null) {
                Picasso.get().load(professional.getAvatars().getLargeAvatar()).placeholder(R.drawable.client_user).into(professionalImageView);
            }
        }
        professionalNameTextView.setText(professional.getName());
        ratingBar.setRating(professional.getRating());
        // Returning true consumes every touch, so the bar cannot be dragged to change the rating.
        // Only ACTION_UP, the finger lifting, leads to the ratings list.
        ratingBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    didTapRatingsBar();
                }
                return true;
            }
        });
        return view;
    }

    @OnClick(R.id.button_mail_professional_detail)
    public void didTapMailButton() {
        final String email = professional.getEmail();
        if (email != null) {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.setTitle("Raven");
            alertDialog.setMessage("Do you wish to contact the professional?");

            // Only the Email choice builds and starts the email intent. Cancel's empty listener
            // just lets the dialog close.
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Email",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = RVIntentUtils.getEmailIntent(getActivity(), email, "Raven Help.", "Email Professional");
                        startActivity(i);
                    }
                });

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

            // Showing Alert Message
            alertDialog.show();
        }
    }

    @OnClick(R.id.button_call_professional_detail)
    public void didTapCallButton() {
        final String phoneNumber = professional.getPhoneNumber();
        if (phoneNumber != null) {
            Intent callIntent = RVIntentUtils.getCallIntent(phoneNumber);
            startActivity(callIntent);
        }
    }

    public void didTapRatingsBar() {
        // Hands the whole professional to the ratings list screen.
        Intent i = RVIntentUtils.getRatingsListIntent(getActivity(), professional);
        startActivity(i);
    }
}
