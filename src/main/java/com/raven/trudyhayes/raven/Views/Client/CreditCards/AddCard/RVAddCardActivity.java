/*
 * Reads the card number, expiry month and year, and CVC from four fields. Both expiry values must
 * parse as integers before the card library builds a token. Only that token is posted to the
 * server. A progress dialog is shown only after both local checks pass, so bad input shows an
 * error dialog without a request. The activity finishes on success; on error the fields keep their
 * text for another try.
 */
package com.raven.trudyhayes.raven.Views.Client.CreditCards.AddCard;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raven.trudyhayes.raven.Backend.Post.RVAddCardRequestBuilder;
import com.raven.trudyhayes.raven.Models.RVCard;
import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.Utils.RVUtils;
import com.raven.trudyhayes.raven.Views.RVActivity;
import com.stripe.android.CardTokenizer;

/**
 * Card entry. The card is turned into a token, and only the token is sent to the server. The
 * card list reloads when this screen finishes.
 */
public class RVAddCardActivity extends RVActivity implements View.OnClickListener {

    /**
     * Bound in onCreate and read only when the add button is tapped.
     */
    private EditText cardNumberEditText;
    private EditText expiryMonthEditText;
    private EditText expiryYearEditText;
    private EditText cvcEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rvadd_card);

        cardNumberEditText = (EditText) findViewById(R.id.edittext_card_number_add_card);
        expiryMonthEditText = (EditText) findViewById(R.id.edittext_expiry_month_add_card);
        expiryYearEditText = (EditText) findViewById(R.id.edittext_expiry_year_add_card);
        cvcEditText = (EditText) findViewById(R.id.edittext_cvc_add_card);
        // The activity is its own click listener, and onClick acts only on this button's ID.
        findViewById(R.id.button_add_card).setOnClickListener(this);
    }

    @Override
    public String getCustomTitle() {
        return "Add Card";
    }

    @Override
    public boolean showHomeAsBack() {
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button_add_card) {
            didTapAddCardButton();
        }
    }

    /**
     * Month and year must be numbers; every other check is the tokenizer's, and its message is
     * shown as is.
     */
    private void didTapAddCardButton() {
        int expiryMonth;
        int expiryYear;
        try {
            // Trimming lets " 7 " parse as 7, and "07" also gives 7. Empty or non-numeric text
            // throws, so the dialog below is shown. Range is not checked here, so a month of 13
            // reaches the tokenizer.
            expiryMonth = Integer.parseInt(expiryMonthEditText.getText().toString().trim());
            expiryYear = Integer.parseInt(expiryYearEditText.getText().toString().trim());
        } catch (NumberFormatException e) {
            RVUtils.showErrorDialog(this, "Please enter the expiry month and year as numbers.");
            return;
        }

        String token;
        try {
            // Only IllegalArgumentException is caught and its message shown; any other exception
            // from the tokenizer leaves this method uncaught.
            token = CardTokenizer.createToken(cardNumberEditText.getText().toString().trim(), expiryMonth, expiryYear, cvcEditText.getText().toString().trim());
        } catch (IllegalArgumentException e) {
            RVUtils.showErrorDialog(this, e.getMessage());
            return;
        }

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please wait");
        progressDialog.setMessage("Adding Card");
        progressDialog.show();

        new RVAddCardRequestBuilder().setStripeToken(token)
                .setTag(getClass().getCanonicalName())
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        RVUtils.showErrorDialog(RVAddCardActivity.this, error.getLocalizedMessage());
                    }
                })
                .setResponseListener(new Response.Listener<RVCard>() {
                    @Override
                    public void onResponse(RVCard response) {
                        progressDialog.dismiss();
                        // Closing without setting a result is enough; the screen is left once the
                        // server has stored the card.
                        finish();
                    }
                })
                .buildRequest(this).execute();
    }
}
