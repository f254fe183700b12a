package com.raven.trudyhayes.raven.Backend.BaseRequests;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Response;
import com.raven.trudyhayes.raven.BuildConfig;
import com.raven.trudyhayes.raven.Managers.SessionManager.RVSessionManager;
import com.raven.trudyhayes.raven.Utils.RVKeys;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Common part of every request builder: the query parameters, the JSON body, the listeners and
 * the tag. buildRequest calls buildURLString before it reads the body, as some builders set the
 * body there.
 */
public abstract class BaseRequestBuilder {

    protected Map<String, String> urlParameters = new LinkedHashMap<>();
    private JSONObject jsonRequestBody;
    private String tag;
    private Response.Listener responseListener;
    private Response.ErrorListener errorListener;

    protected abstract String getEndpointURLString();

    public abstract Class getResponseType();

    public abstract boolean requiresAuthToken();

    /**
     * One of Volley's Request.Method values.
     */
    protected abstract int getMethod();

    public BaseRequestBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public BaseRequestBuilder setResponseListener(Response.Listener responseListener) {
        this.responseListener = responseListener;
        return this;
    }

    public BaseRequestBuilder setErrorListener(Response.ErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    protected void addParameter(String key, String value) {
        urlParameters.put(key, value);
    }

    /**
     * Null sends no body.
     */
    protected void setJsonRequestBody(JSONObject jsonRequestBody) {
        this.jsonRequestBody = jsonRequestBody;
    }

    /**
     * Base URL, endpoint and the query parameters; parameters without a value are left out.
     */
    protected String buildURLString() {
        Uri.Builder builder = Uri.parse(BuildConfig.API_BASE_URL + getEndpointURLString()).buildUpon();
        for (Map.Entry<String, String> parameter : urlParameters.entrySet()) {
            if (parameter.getValue() != null) {
                builder.appendQueryParameter(parameter.getKey(), parameter.getValue());
            }
        }
        return builder.build().toString();
    }

    /**
     * The auth token of the session goes in the query under RVKeys.AUTH_TOKEN.
     */
    public RavenRequest buildRequest(Context context) {
        if (requiresAuthToken()) {
            urlParameters.put(RVKeys.AUTH_TOKEN, RVSessionManager.getInstance().getAuthToken(context));
        }
        String url = buildURLString();
        RavenRequest request = new RavenRequest(context, getMethod(), url, jsonRequestBody, getResponseType(), responseListener, errorListener);
        request.setTag(tag);
        return request;
    }
}
