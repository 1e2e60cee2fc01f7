/*
 * Sends params as the form body and delivers the reply as a JSONObject, with the shared
 * ApplicationContext supplying and updating the session cookie. Parsing runs on a Volley worker
 * thread, and deliverResponse calls the listener only for a body that parsed as JSON.
 */
package com.quanelio.bratenia.chengtounet.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Form POST of the given parameters whose answer is parsed as JSON. The session cookie is sent
 * with every request and a new Set-Cookie from the server is stored.
 */
class JsonFormRequest extends Request<JSONObject> {

    private final Map<String, String> params;
    private final Response.Listener<JSONObject> listener;

    JsonFormRequest(int method, String url, Map<String, String> params,
                    Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.params = params;
        this.listener = listener;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The base headers are copied into a new HashMap so attachCookie can add to them even when
        // the base map is immutable.
        Map<String, String> headers = new HashMap<>(super.getHeaders());
        ApplicationContext.getInstance().attachCookie(headers);
        return headers;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The cookie is stored before the body is parsed, so a reply that is not valid JSON
            // still updates the session.
            ApplicationContext.getInstance().storeSetCookie(response.headers);
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset and a body that is not a JSON object both become a ParseError,
            // which reaches the error listener.
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}
