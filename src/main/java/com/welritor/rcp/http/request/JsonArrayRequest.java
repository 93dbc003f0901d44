/*
 * Request sent with method code 0 and no body; it decodes the response with its reported charset
 * and parses the text as a JSONArray. An unsupported charset or invalid JSON becomes a ParseError
 * instead of an exception.
 */
package com.welritor.rcp.http.request;

import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetworkResponse;
import com.welritor.rcp.http.ParseError;
import com.welritor.rcp.http.Response;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Json数组请求
 */
public class JsonArrayRequest extends JsonRequest<JSONArray> {

    public JsonArrayRequest(String url, Listener<JSONArray> listener) {
        super(0, url, null, listener);
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        try {
            // Unlike StringRequest, an unknown charset is an error here, not a fallback to the
            // default.
            String jsonString = new String(response.data, response.charset);
            return Response.success(new JSONArray(jsonString), response);
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

}
