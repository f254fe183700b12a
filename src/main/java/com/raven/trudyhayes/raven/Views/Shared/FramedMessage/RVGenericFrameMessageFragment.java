/*
 * Abstract base for a framed message screen with a title, an icon, body text and one bottom
 * button, optionally with a rating bar and a review field. onCreateView binds the views, fills
 * them from the subclass's abstract getters, then wires the button. A tap on that button calls
 * didTapMainButton, so subclasses supply only the content and the tap action.
 */
package com.raven.trudyhayes.raven.Views.Shared.FramedMessage;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raven.trudyhayes.raven.R;

public abstract class RVGenericFrameMessageFragment extends Fragment implements View.OnClickListener
{
    @BindView(R.id.text_view_title_generic_message) protected TextView topTitleTextView;
    @BindView(R.id.button_bottom_button_generic_message) protected Button bottomButton;
    @BindView(R.id.image_view_top_icon_generic_message) protected ImageView topImageView;
    @BindView(R.id.text_view_body_generic_message) protected TextView messageTextView;
    @BindView(R.id.ratingbar_generic_message) protected RatingBar ratingBar;
    @BindView(R.id.editTextReview) protected EditText editTextReview;

    public abstract String getTopString();
    public abstract String getButtonText();
    public abstract String getBodyString();
    public abstract int getImageID();
    public abstract boolean shouldShowRatingBar();
    public abstract void didTapMainButton();



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View retVal = inflater.inflate(R.layout.fragment_rv_generic_message_frame, container, false);
        ButterKnife.bind(this, retVal);

        // Must run after ButterKnife.bind, because populateViews writes into the bound fields.
        populateViews();

        bottomButton.setOnClickListener(this);

        return retVal;
    }

    protected void populateViews()
    {
        this.bottomButton.setText(getButtonText());
        this.topTitleTextView.setText(getTopString());
        this.messageTextView.setText(getBodyString());
        // getImageID is passed to setImageResource, so it is treated as a drawable resource id.
        this.topImageView.setImageResource(getImageID());

        // The rating bar and review field are shown or hidden together, and GONE also removes the
        // space they take in the layout.
        if(shouldShowRatingBar())
        {
            this.ratingBar.setVisibility(View.VISIBLE);
            this.editTextReview.setVisibility(View.VISIBLE);
        }
        else
        {
            this.ratingBar.setVisibility(View.GONE);
            this.editTextReview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view)
    {
        // Only the bottom button registers this listener, and the id check stops any other view
        // from triggering the action.
        if(view.getId() == bottomButton.getId())
        {
            didTapMainButton();
        }
    }
}
