/*
 * Lets the user pick an avatar from the camera or the gallery, shows it cropped in a circular
 * view, and on Next either uploads it or moves on without it. A pick starts in
 * didTapPickAvatarButton, comes back through onActivityResult, and is loaded by Picasso into the
 * shared target, which stores the result in squareAvatarBitmap. didTapNextButton then checks that
 * bitmap: if one is set, updateAvatar sends it as base64, saves the returned user and navigates;
 * if none is set, it navigates at once. mCurrentPhotoPath carries the camera file path from the
 * dialog choice to the activity result.
 */
package com.raven.trudyhayes.raven.Views.Shared.Avatar;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raven.trudyhayes.raven.Backend.Put.RVAddAvatarRequestBuilder;
import com.raven.trudyhayes.raven.Managers.SessionManager.RVSessionManager;
import com.raven.trudyhayes.raven.Models.RVUser;
import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.Utils.ImageUtils.RVImageUtils;
import com.raven.trudyhayes.raven.Utils.RVIntentUtils;
import com.raven.trudyhayes.raven.Utils.RVUtils;
import com.raven.trudyhayes.raven.Utils.TakePhotoUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import de.hdodenhof.circleimageview.CircleImageView;

public class RVAddAvatarFragment extends Fragment implements View.OnClickListener {

    // Magic Numbers
    private final static int SELECT_PICTURE = 9856;
    /**
     * The two request codes only need to differ so that onActivityResult can tell camera replies
     * from gallery replies.
     */
    private final static int REQUEST_TAKE_PHOTO = 9858;

    //
    // Injected Views
    //
    @BindView(R.id.image_view_avatar_placeholder_add_avatar)
    CircleImageView imageViewProfile;
    @BindView(R.id.button_pick_avatar_add_avatar)
    Button pickAvatar;
    @BindView(R.id.button_next_add_avatar)
    Button nextButton;

    /**
     * Set when the camera option is chosen and read back in onActivityResult; while it is null, a
     * camera result is ignored.
     */
    private String mCurrentPhotoPath;
    /**
     * Null until a Picasso load succeeds; whether it is set decides between uploading and skipping
     * on Next, and each later pick overwrites it.
     */
    private Bitmap squareAvatarBitmap;

    /**
     * Kept in a field because Picasso holds Target objects only weakly, so a local target could be
     * collected before the load finishes.
     */
    Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
            // The cropped bitmap is shown and also kept for the upload, so the image sent is the
            // one the user sees.
            imageViewProfile.setImageBitmap(bitmap);
            squareAvatarBitmap = bitmap;
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_rv_add_avatar,container,false);
        // Fills the @BindView fields, so it must run before the listeners below touch pickAvatar
        // and nextButton.
        ButterKnife.bind(this,view);

        pickAvatar.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes other than the two known ones fall through and are ignored.
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO: {
                // A cancelled camera or gallery screen leaves any earlier avatar in place.
                if (resultCode == Activity.RESULT_OK) {
                    if (mCurrentPhotoPath != null) {
                        Uri photoURI = Uri.parse(mCurrentPhotoPath);
                        addUriToImageView(photoURI);
                    }
                }
                break;
            }
            case SELECT_PICTURE: {
                if (resultCode == Activity.RESULT_OK) {
                    // The gallery picker returns the chosen image's content Uri inside the result
                    // intent.
                    addUriToImageView(data.getData());
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves both buttons, so the view id picks the action.
        if (v.getId() == pickAvatar.getId()) {
            didTapPickAvatarButton();
        } else if (v.getId() == nextButton.getId()) {
            didTapNextButton();
        }
    }

    private void addUriToImageView(@Nullable Uri uri) {
        // Picasso center-crops to the avatar view's size; for example, a 4000x3000 photo going
        // into a 200x200 view is scaled to about 267x200 and then trimmed to 200x200.
        Picasso.get()
                .load(uri)
                .placeholder(R.drawable.client_user)
                .centerCrop()
                .resize(imageViewProfile.getWidth(), imageViewProfile.getHeight())
                .into(target);
    }

    private void didTapPickAvatarButton() {
        // The positive button opens the camera and the neutral button opens the gallery; both
        // results come back to this fragment's onActivityResult.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        final AlertDialog alertDialog = alertBuilder.create();
        alertDialog.setTitle("Select Photo Option:");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Take New Photo", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Passing the fragment lets the camera result reach this fragment; the returned
                // path is what onActivityResult later parses into a Uri.
                mCurrentPhotoPath = TakePhotoUtil.dispatchTakePictureIntent(RVAddAvatarFragment.this);
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Choose Existing Photo", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent picIntent= new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Started from the fragment, not the activity, so the result is delivered to this
                // fragment's onActivityResult.
                startActivityForResult(picIntent,SELECT_PICTURE);
            }
        });
        alertDialog.show();
    }

    private void didTapNextButton() {
        if (squareAvatarBitmap != null) {
            updateAvatar();
        } else {
            continueToShowWalkThrough();
        }
    }

    private void updateAvatar() {
        // The dialog cannot be cancelled, which blocks further taps until one of the listeners
        // below dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please wait");
        progressDialog.show();
        // The request carries the session user's type, the encoded avatar and a tag from the class
        // name; on error the user stays on this screen with a message, and on success navigation
        // follows.
        new RVAddAvatarRequestBuilder()
                .setUserType(RVSessionManager.getInstance().getUser(getActivity()).getUserType())
                .setAvatarString(getAvatarImageAsBase64String())
                .setTag(getClass().getCanonicalName())
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        RVUtils.showErrorDialog(getActivity(), error.getLocalizedMessage());
                    }
                }).setResponseListener(new Response.Listener<RVUser>() {
            @Override
            public void onResponse(RVUser response) {
                progressDialog.dismiss();
                // The returned user is saved before navigating because continueToShowWalkThrough
                // reads the user type back from the session.
                RVSessionManager.getInstance().setUser(getActivity(), response);
                continueToShowWalkThrough();
            }
        }).buildRequest(getActivity())
                .execute();
    }

    /**
     * Encodes whichever bitmap was loaded last; updateAvatar calls it only after didTapNextButton
     * has checked that the bitmap is not null.
     */
    public String getAvatarImageAsBase64String() {
        return RVImageUtils.encodeTobase64(squareAvatarBitmap);
    }

    private void continueToShowWalkThrough() {
        // Client users go on to the walkthrough and every other user type goes to the professional
        // profile screen.
        if (RVSessionManager.getInstance().getUser(getActivity()).getUserType() == RVUser.RVUserType.RVUserClient) {
            Intent intent = RVIntentUtils.getWalkthroughIntent(getActivity());
            getActivity().startActivity(intent);
        } else {
            Intent intent = RVIntentUtils.getProfessionalProfileActivity(getActivity());
            getActivity().startActivity(intent);
        }
        // finishAffinity closes this activity and the ones below it in the task, so Back cannot
        // return to this flow.
        getActivity().finishAffinity();
    }


}
