/*
 * Request that sends an optional JSONObject as its JSON body and parses the reply body, decoded
 * with the response charset, into a JSONObject. An unsupported charset or malformed JSON is
 * returned as a ParseError.
 */
package com.welritor.rcp.http.request;

import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetworkResponse;
import com.welritor.rcp.http.ParseError;
import com.welritor.rcp.http.Response;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json对象请求
 */
public class JsonObjectRequest extends JsonRequest<JSONObject> {

    public JsonObjectRequest(String url, JSONObject jsonRequest, Listener<JSONObject> listener) {
        // Without a JSON object the method code is 0 and there is no body; with one it is 1.
        this(jsonRequest == null ? 0 : 1, url, jsonRequest, listener);
    }

    public JsonObjectRequest(int method, String url, JSONObject jsonRequest, Listener<JSONObject> listener) {
        // The object is turned into text once, here, so later changes to it are not sent.
        super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data, response.charset);
            return Response.success(new JSONObject(jsonString), response);
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }
}
