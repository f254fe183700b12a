/*
 * Builds a call that stores a payment card for the signed-in user. The token set through
 * setStripeToken is wrapped under RVKeys.CARD when buildRequest runs, sent to "cards" with an auth
 * token, and the reply maps to RVCard.
 */
package com.raven.trudyhayes.raven.Backend.Post;

import android.content.Context;

import com.raven.trudyhayes.raven.Backend.BaseRequests.BasePostRequestBuilder;
import com.raven.trudyhayes.raven.Backend.BaseRequests.RavenRequest;
import com.raven.trudyhayes.raven.Models.RVCard;
import com.raven.trudyhayes.raven.Utils.RVKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class RVAddCardRequestBuilder extends BasePostRequestBuilder {
    private String stripeToken;

    @Override
    public Class getResponseType() {
        return RVCard.class;
    }

    public RVAddCardRequestBuilder setStripeToken(String stripeToken) {
        this.stripeToken = stripeToken;
        return this;
    }

    @Override
    public RavenRequest buildRequest(Context context) {
        JSONObject card = new JSONObject();
        JSONObject jsonBody = new JSONObject();

        try {
            card.put(RVKeys.STRIPE_TOKEN, stripeToken);
            jsonBody.put(RVKeys.CARD, card);
            setJsonRequestBody(jsonBody);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The base builder is called only after the body is set, so it sees this build's body.
        return super.buildRequest(context);
    }

    @Override
    protected String getEndpointURLString() {
        return "cards";
    }

    @Override
    public boolean requiresAuthToken() {
        return true;
    }
}
