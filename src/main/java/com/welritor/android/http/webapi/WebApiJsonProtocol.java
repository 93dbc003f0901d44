/*
 * Builds signed requests whose parameters are a JSON map sent as a plain-text body. Every
 * parameter set starts with TOKEN and a UTC millisecond RTIME, gets an RSIGN computed by
 * createSign over those two, and is then merged with the business args. getParamsMethod is fixed
 * to BODY, so a POST sends createRequestBody. For GET, createApiURL also appends the signed map as
 * a query string. Each call to buildSignedParams takes a fresh timestamp and sign.
 */
package com.welritor.android.http.webapi;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.model.HttpParams;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.io.json.JacksonMapper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.SimpleTimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * @param <P> 参数
 * @header content-type text/plain
 * <p>
 * RTIME = UTC+毫秒数
 * RSIGN = createSign(TOKEN, RTIME)
 * <p>
 * TOKEN:业务token
 */
public class WebApiJsonProtocol<P extends IParamsProtocol> extends WebApiProtocol {

    public WebApiJsonProtocol(String url, String handlerName, String queryType) {
        this(url, handlerName, queryType, null);
    }

    public WebApiJsonProtocol(String url, String handlerName, String queryType, Map<String, String> params) {
        super(url, handlerName, queryType, params);
    }

    /**
     * A null value becomes an empty string. JsonNode values are written with their own toString;
     * everything else goes through the shared Jackson mapper.
     */
    private String toJsonString(Object obj) throws JsonProcessingException {
        if (obj == null) return "";
        if (obj instanceof JsonNode) {//如果是JsonNode,则必须用toString()
            return ((JsonNode) obj).toString();
        }
        return JacksonMapper.getInstance().writeValueAsString(obj);
    }

    /**
     * String.valueOf turns a null into the text "null" before encoding. If UTF-8 were unavailable,
     * the value is returned unencoded.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * TOKEN is put even when withToken was never called, and its value is then null, so the sign
     * input reads "TOKENnull".
     */
    private HashMap<String, String> buildSignedParams() {
        HashMap<String, String> UnSecretParams = new HashMap<>();
        UnSecretParams.put("TOKEN", mToken);

        Calendar c = Calendar.getInstance(new SimpleTimeZone(0, "UTC"));
        // getTimeInMillis is epoch milliseconds regardless of zone; the value is prefixed with
        // "UTC", e.g. "UTC" followed by the digits.
        UnSecretParams.put("RTIME", "UTC" + c.getTimeInMillis());

        String rSign = createSign(UnSecretParams);
        UnSecretParams.put("RSIGN", rSign);
        // Args are merged after signing, so they are not covered by RSIGN. An arg named TOKEN,
        // RTIME or RSIGN replaces the signed entry.
        if (mArgs != null && mArgs.size() > 0) {
            UnSecretParams.putAll(mArgs);
        }
        return UnSecretParams;
    }

    @Override
    public String createApiURL() {
        String apiUrl;
        // Only GET gets a query string. Parameter order follows HashMap iteration and is not
        // fixed, e.g. base/handler/query?RTIME=UTC…&TOKEN=t&RSIGN=….
        if (getHttpMethod() == HttpMethod.GET) {
            StringBuilder arg = new StringBuilder();
            HashMap<String, String> params = buildSignedParams();
            // buildSignedParams always returns at least TOKEN, RTIME and RSIGN, so "?" is always
            // appended here.
            if (params != null && params.size() > 0) {
                arg.append("?");
                int index = 0;
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (index > 0) {
                        arg.append("&");
                    }
                    arg.append(entry.getKey());
                    arg.append("=");
                    arg.append(encodeQueryValue(entry.getValue()));
                    index++;
                }
            }
            // Only values are URL-encoded; keys are appended as they are.
            apiUrl = super.createApiURL() + arg.toString();
        } else {
            apiUrl = super.createApiURL();
        }
        return apiUrl;
    }

    @Override
    public HttpHeaders createHeaders() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("content-type", "text/plain");
        headers.put("cache-control", "no-cache");
        return headers;
    }

    @Override
    public HttpParams createParams() {
        // The signed map goes into form params unencoded. The client uses this path for non-POST
        // methods, since BODY is only honoured for POST.
        HashMap<String, String> params = buildSignedParams();
        HttpParams httpParams = new HttpParams();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            httpParams.put(entry.getKey(), entry.getValue(), new boolean[0]);
        }
        return httpParams;
    }

    @Override
    protected RequestBody createRequestBody() {
        // If JSON writing fails, the body is sent as an empty text/plain string.
        HashMap<String, String> params = buildSignedParams();
        MediaType mediaType = MediaType.parse("text/plain");
        String jsonValue = "";
        try {
            jsonValue = toJsonString(params);
        } catch (JsonProcessingException jpe) {

        }
        return RequestBody.create(mediaType, jsonValue);
    }

    @Override
    public ParamsMethod getParamsMethod() {
        return ParamsMethod.BODY;
    }

    /**
     * 设置是否需要Token
     *
     * @param Token 传入Token
     */
    @Override
    public WebApiJsonProtocol withToken(String Token) {
        // Returns this class's type so chained calls keep JSON-protocol methods; tokenEnabled set
        // by the parent is not consulted here.
        super.withToken(Token);
        return this;
    }

}
