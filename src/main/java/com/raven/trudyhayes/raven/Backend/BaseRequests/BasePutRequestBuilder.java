/*
 * Fixes Volley's PUT method for subclasses, which still supply endpoint, response type and auth
 * need.
 */
package com.raven.trudyhayes.raven.Backend.BaseRequests;

import com.android.volley.Request;

public abstract class BasePutRequestBuilder extends BaseRequestBuilder {

    @Override
    protected int getMethod() {
        return Request.Method.PUT;
    }
}
