/*
 * Turns raw Volley responses from the backend into model objects or readable errors. For a
 * success, the body is read as text and its "data" member is taken out. Gson then maps that member
 * onto the class the caller passes in. For a failure, the message under RVKeys.ERROR_MESSAGE is
 * taken from the error body and wrapped in a new VolleyError.
 */
package com.raven.trudyhayes.raven.Backend.Parsing;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.raven.trudyhayes.raven.Utils.RVKeys;
import com.raven.trudyhayes.raven.Utils.RVLog;

import org.json.JSONObject;

public class RavenResponseParser {
    public static Response parseNetworkResponse(NetworkResponse response, Class responseClass) {
        // The bytes are decoded with the platform default charset; any charset in the response
        // headers is ignored.
        String json = new String(
                response.data);
        try {
            RVLog.i("RavenResponseParser", "Success : " + json);
            JSONObject jsonObject = new JSONObject(json);

            // Android's org.json getString coerces a nested object to its JSON text, which Gson
            // re-parses below. A missing "data" key throws and ends as a ParseError.
            String jsonInnerObject = jsonObject.getString("data");

            Gson gson = new Gson();
            Object ravenResponse = gson.fromJson(jsonInnerObject, responseClass);

            // A null cache entry means Volley stores nothing for this response.
            return Response.success(ravenResponse, null);
        } catch (Exception e) {
            e.printStackTrace();
            return Response.error(new ParseError(e));
        }
    }

    public static VolleyError parseNetworkError(final VolleyError volleyError) {
        try {
            // With no body to read, including a null error, the caller gets back exactly what it
            // passed in.
            if (volleyError == null || volleyError.networkResponse == null || volleyError.networkResponse.data == null)
                return volleyError;

            String errorString = new String(volleyError.networkResponse.data);
            RVLog.i("RavenResponseParser", "Error : " + errorString);

            JSONObject jsonObject = new JSONObject(errorString);

            String error = jsonObject.getString(RVKeys.ERROR_MESSAGE);

            // The new error carries only the message, so the status code and body held in
            // networkResponse are not kept.
            return new VolleyError(error);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return volleyError;
    }
}
