/*
 * Describes one business API call as base URL, handler name, query type and string args, and
 * produces its URL, headers and signed parameters. createParams and createRequestBody share one
 * pipeline: encode each arg according to the SecretType, unless its key is in secretIgnores. Then
 * add Token when enabled, add SECRETTYPE and SECRETIGNORE, and sign the whole map with createSign
 * under "sign". Setter and with-methods return this for chaining and must be called before the
 * request is built, since every builder reads the current fields.
 */
package com.welritor.android.http.webapi;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.model.HttpParams;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.welritor.android.helper.MD5Helper;
import com.welritor.android.io.json.JacksonMapper;
import com.welritor.android.network.core.Base64;
import com.welritor.android.www.HttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * <p>
 * 1.header为content-type & cache-control不用指定
 * 2.Body中的Params为业务数据
 * </p>
 */
public class WebApiProtocol<P extends IParamsProtocol> implements IParamsProtocol {


    /**
     * text is sent as the SECRETTYPE parameter and selects the value encoding in encodeValue;
     * NO_SECRET leaves values as they are.
     */
    public enum SecretType {
        NO_SECRET(""),
        URL_FORMAT("URLFORMAT"),
        RM_FORMAT("RMFORMAT");
        public final String text;

        SecretType(String text) {
            this.text = text;
        }
    }

    protected final String mUrl;
    protected final String mHandlerName;
    protected final String mQueryType;
    /**
     * Business args, always as strings; filled by the constructor and addArg.
     */
    protected final HashMap<String, String> mArgs = new HashMap<>();
    protected String mToken;
    /**
     * Set only by withToken; controls whether createParams and createRequestBody add the Token
     * entry.
     */
    private boolean tokenEnabled = false;
    private SecretType secretType = SecretType.NO_SECRET;
    /**
     * Keys whose values skip encodeValue; also sent comma-joined as SECRETIGNORE.
     */
    private String[] secretIgnores;

    /**
     * POST sends parameters through buildPostRequest. Other methods go through the generic branch
     * of the client.
     */
    private HttpMethod httpMethod = HttpMethod.POST;

    private ParamsMethod paramsMethod = ParamsMethod.PARAMS;

    /**
     * 业务API请求协议
     *
     * @param url         服务器请求地址
     * @param handlerName 业务名称
     * @param queryType   业务请求类别
     */
    public WebApiProtocol(String url, String handlerName, String queryType) {
        // Delegates with no args, leaving mArgs empty.
        this(url, handlerName, queryType, null);
    }

    /**
     * 业务API请求协议
     *
     * @param url         服务器请求地址
     * @param handlerName 业务名称
     * @param queryType   业务请求类别
     * @param params      业务参数实体
     */
    public WebApiProtocol(String url, String handlerName, String queryType, Map<String, String> params) {
        // Strips one trailing slash so createApiURL does not produce a double slash; "a/b/"
        // becomes "a/b", but "a//" only becomes "a/".
        if ((url != null) && url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        mUrl = url;
        mHandlerName = handlerName;
        mQueryType = queryType;
        if ((params != null) && (params.size() > 0)) {
            mArgs.putAll(params);
        }
    }

    /**
     * Joins the ignore list with commas, e.g. {"x","y"} gives "x,y". Null or empty gives "".
     */
    private String joinSecretIgnores() {
        if (secretIgnores == null || secretIgnores.length <= 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        int index = 0;
        for (String s : secretIgnores) {
            stringBuilder.append(s);
            if (index < secretIgnores.length - 1) {
                stringBuilder.append(",");
            }
            index++;
        }
        return stringBuilder.toString();
    }

    private String encodeValue(String value) throws UnsupportedEncodingException {
        if (secretType == SecretType.URL_FORMAT) {
            return URLEncoder.encode(value, "UTF-8");
        } else if (secretType == SecretType.RM_FORMAT) {
            return HttpUtils.encode(value);
        }
        return value;
    }

    /**
     * Values are appended as already encoded by the caller; keys are not encoded.
     */
    private final String joinArgs(HashMap<String, String> params) {
        StringBuilder arg = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String val = entry.getValue();
            arg.append(entry.getKey());
            arg.append("=");
            arg.append(val);
            arg.append("&");
        }
        // Drops the trailing "&". The map must be non-empty or this throws; both callers always
        // add SECRETTYPE, SECRETIGNORE and sign first.
        arg.deleteCharAt(arg.length() - 1);
        return arg.toString();
    }

    /**
     * Concatenates each key with its value, sorts those pieces case-insensitively, joins them, and
     * Base64-encodes the MD5 digest. Example: {b:"2", A:"1"} gives "b2","A1", sorted to "A1b2",
     * then hashed.
     */
    public static String createSign(HashMap<String, String> params) {
        List<String> joinData = new ArrayList<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            joinData.add(String.format("%s%s", entry.getKey(), entry.getValue()));
        }
        String[] joinArray = new String[joinData.size()];
        // toArray fills joinArray because it has the exact size, so the sort below reorders
        // joinArray itself.
        Arrays.sort(joinData.toArray(joinArray), String.CASE_INSENSITIVE_ORDER);

        StringBuilder arg = new StringBuilder();
        for (String str : joinArray) {
            arg.append(str);
        }

        byte[] md5Bytes = MD5Helper.create(arg.toString());
        String md5 = Base64.encodeBase64String(md5Bytes);
        // Replaces "/", "=" and "+" with "|", "-" and "_". A null Base64 result gives an empty
        // sign.
        return md5 != null ? md5.replace("/", "|").replace("=", "-").replace("+", "_") : "";
    }

    /**
     * Serializes the value to JSON text, so a number 5 is stored as "5" and a string passed as
     * Object gains quotes. A String-typed argument picks the overload below instead.
     */
    public <T> void addArg(String key, T value) throws JsonProcessingException {
        mArgs.put(key, JacksonMapper.getInstance().writeValueAsString(value));
    }

    /**
     * Stores the string raw; encoding happens only when parameters are built.
     */
    public void addArg(String key, String value) {
        mArgs.put(key, value);
    }

    /**
     * Joins the parts with "/", e.g. "base", "Orders", "Query" gives "base/Orders/Query". Null
     * parts appear as "null".
     */
    public String createApiURL() {
        return String.format("%s/%s/%s", mUrl, mHandlerName, mQueryType);
    }

    @Override
    public RequestBody createBody() {
        return createRequestBody();
    }

    public HttpHeaders createHeaders() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("content-type", "text/plain");
        headers.put("cache-control", "no-cache");
        return headers;
    }

    @Override
    public HttpParams createParams() {
        HashMap<String, String> params = new HashMap<>();
        try {
            for (Map.Entry<String, String> item : this.mArgs.entrySet()) {
                String key = item.getKey();
                // Ignored keys keep their raw value. If encoding throws, the loop stops, the
                // remaining args are left out and signing goes on with what was collected.
                String value = secretIgnores != null && Arrays.asList(secretIgnores).contains(key) ? item.getValue() : encodeValue(item.getValue());
                params.put(key, value);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Token is signed along with the args. It is not encoded, even under URL_FORMAT.
        if (tokenEnabled) {
            params.put("Token", mToken);
        }
        // SECRETTYPE and SECRETIGNORE are added before signing, so the server can verify them.
        // sign itself is added afterwards and is not part of its own input.
        params.put("SECRETTYPE", secretType.text);
        params.put("SECRETIGNORE", joinSecretIgnores());
        String rSign = createSign(params);
        params.put("sign", rSign);


        HttpParams httpParams = new HttpParams();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            httpParams.put(entry.getKey(), entry.getValue(), new boolean[0]);
        }
        return httpParams;
    }

    protected RequestBody createRequestBody() {
        // Same encode-and-sign steps as createParams, but the result is sent as key=value pairs
        // joined by "&" in a text/plain body.
        HashMap<String, String> params = new HashMap<>();
        try {
            for (Map.Entry<String, String> item : this.mArgs.entrySet()) {
                String key = item.getKey();
                String value = secretIgnores != null && Arrays.asList(secretIgnores).contains(key) ? item.getValue() : encodeValue(item.getValue());
                params.put(key, value);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (tokenEnabled) {
            params.put("Token", mToken);
        }
        params.put("SECRETTYPE", secretType.text);
        params.put("SECRETIGNORE", joinSecretIgnores());
        String rSign = createSign(params);
        params.put("sign", rSign);


        MediaType mediaType = MediaType.parse("text/plain");
        return RequestBody.create(mediaType, joinArgs(params));
    }

    @Override
    public Map<String, List<String>> createUrlParams() {
        // Returns null by default; the client treats null as having no URL parameters.
        return null;
    }

    public HashMap<String, String> getArgs() {
        // Returns the live map, so changes through it alter later requests.
        return mArgs;
    }

    public String getHandlerName() {
        return mHandlerName;
    }

    public HttpMethod getHttpMethod() {
        return httpMethod;
    }

    public void setParamsMethod(ParamsMethod paramsMethod) {
        this.paramsMethod = paramsMethod;
    }

    @Override
    public ParamsMethod getParamsMethod() {
        return paramsMethod;
    }

    public String getQueryType() {
        return mQueryType;
    }

    public String getToken() {
        return mToken;
    }

    public String getUrl() {
        return mUrl;
    }

    public WebApiProtocol setSecretIgnores(String... secretIgnores) {
        // Keeps the array itself, not a copy. Keys are matched case-sensitively against arg keys.
        this.secretIgnores = secretIgnores;
        return this;
    }

    public WebApiProtocol setSecretType(SecretType secretType) {
        this.secretType = secretType;
        return this;
    }

    @Override
    public String toString() {
        return "WebApiProtocol{" +
                "url=" + (mUrl == null ? "" : mUrl) +
                ", handlerName=" + (mHandlerName == null ? "" : mHandlerName) +
                ", queryType=" + (mQueryType == null ? "" : mQueryType) +
                ", arg=" + (mArgs == null ? "" : mArgs.toString()) +
                ", token=" + (mToken == null ? "" : mToken) +
                '}';
    }

    public WebApiProtocol withHttpMethod(HttpMethod httpMethod) {
        this.httpMethod = httpMethod;
        return this;
    }

    public WebApiProtocol withToken(String Token) {
        this.tokenEnabled = true;
        // Enables the Token entry even when the token passed is null; it is then signed as
        // "Tokennull".
        this.mToken = Token;
        return this;
    }

}
