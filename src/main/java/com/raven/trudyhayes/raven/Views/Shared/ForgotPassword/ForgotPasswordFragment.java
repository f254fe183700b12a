/*
 * Collects an email address and asks the backend to send a password-reset email. The host activity
 * calls didTapSendMenuItem, which checks that the trimmed field is non-empty and then shows a
 * blocking progress dialog while the request runs. The error and success callbacks each dismiss
 * that dialog before showing their own, and confirming the success dialog closes the host
 * activity.
 */
package com.raven.trudyhayes.raven.Views.Shared.ForgotPassword;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raven.trudyhayes.raven.Backend.Post.ResetPasswordRequestBuilder;
import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.Utils.RVUtils;

public class ForgotPasswordFragment extends Fragment
{
    /**
     * Assigned by ButterKnife.bind in onCreateView, so it cannot be used before the view is
     * created.
     */
    @BindView(R.id.edit_text_email_forgot_password) EditText emailEditText;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View retVal = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        ButterKnife.bind(this, retVal);

        return retVal;
    }

    public void didTapSendMenuItem()
    {
        // Whitespace-only input counts as empty: "  " trims to "" and shows the error dialog
        // instead of sending.
        if(canSendRequest())
        {
            sendRequest();
        }
        else
        {
            showErrorWithMessage("Please fill in the information");
        }

    }

    private void sendRequest()
    {
        // It cannot be cancelled by the back key or an outside touch, so it stays up until one of
        // the two request callbacks dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please wait");
        progressDialog.show();
        // The trimmed email is read once here, and the request is tagged with this class's
        // canonical name and built against the current activity.
        new ResetPasswordRequestBuilder(getEmailText()).setErrorListener(new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                progressDialog.dismiss();
                showErrorWithMessage("Something went wrong, can you please try again?");
            }
        }).setResponseListener(new Response.Listener()
        {

            @Override
            public void onResponse(Object response)
            {
                progressDialog.dismiss();
                showSuccessMessage();
            }
        }).setTag(getClass().getCanonicalName()).buildRequest(getActivity()).execute();
    }

    private void showSuccessMessage()
    {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle("Woo");
        alertDialog.setMessage("A reset password email has been sent.");
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                // Closing the host activity ends the reset flow once the user acknowledges the
                // sent email.
                getActivity().finish();
            }
        });
        alertDialog.show();
    }

    private void showErrorWithMessage(String message)
    {
        RVUtils.showErrorDialog(getActivity(), message);
    }


    public boolean canSendRequest()
    {
        return !getEmailText().isEmpty();
    }

    public String getEmailText()
    {
        // Leading and trailing whitespace is removed, and both the validation and the request use
        // this trimmed value.
        return emailEditText.getText().toString().trim();
    }
}
