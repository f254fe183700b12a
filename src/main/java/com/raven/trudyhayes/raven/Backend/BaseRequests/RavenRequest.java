/*
 * Volley request made only by BaseRequestBuilder.buildRequest and sent by execute. Volley calls
 * parseNetworkResponse or parseNetworkError off the main thread, and RavenResponseParser does the
 * decoding in both. The result then reaches deliverResponse, or the error listener held by
 * Volley's Request. getBody and getBodyContentType make the request send JSON.
 */
package com.raven.trudyhayes.raven.Backend.BaseRequests;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.raven.trudyhayes.raven.Backend.Parsing.RavenResponseParser;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * A request to the API: sends the JSON body, and hands the "data" of the answer, parsed into the
 * builder's response type, to the response listener, or the server's message to the error
 * listener. All requests share one queue.
 */
public class RavenRequest extends Request<Object> {

    /**
     * Static and created on the first execute, so every request after that reuses the same queue.
     */
    private static RequestQueue requestQueue;

    private final Context context;
    private final JSONObject jsonRequestBody;
    private final Class responseType;
    private final Response.Listener responseListener;

    /**
     * Package-private, so requests come from the builders. The error listener goes to Volley's
     * Request, which delivers errors itself; the response listener is kept here because Request
     * has no slot for it.
     */
    RavenRequest(Context context, int method, String url, JSONObject jsonRequestBody, Class responseType,
                 Response.Listener responseListener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.context = context;
        this.jsonRequestBody = jsonRequestBody;
        this.responseType = responseType;
        this.responseListener = responseListener;
    }

    public RavenRequest execute() {
        if (requestQueue == null) {
            // Uses the application context, so the static queue holds no reference to the activity
            // that sent the first request.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        requestQueue.add(this);
        return this;
    }

    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse response) {
        // responseType is the builder's getResponseType, so each endpoint decides the class the
        // answer is parsed into.
        return RavenResponseParser.parseNetworkResponse(response, responseType);
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        return RavenResponseParser.parseNetworkError(volleyError);
    }

    @Override
    protected void deliverResponse(Object response) {
        // Receives the object parsed in parseNetworkResponse, unchanged.
        responseListener.onResponse(response);
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        // With no body the result is null, so Volley writes no body. Otherwise the JSON text is
        // sent as UTF-8, matching the declared charset.
        return jsonRequestBody == null ? null : jsonRequestBody.toString().getBytes(StandardCharsets.UTF_8);
    }
}
