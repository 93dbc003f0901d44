/*
 * Builds requests for an HTTP API whose URL is base/handler/queryType, with a signature computed
 * over the arguments. Callers construct the protocol, add arguments with addArg, optionally attach
 * a token with withToken and configure encoding with setSecretType and setSecretIgnores, then call
 * createParams or createRequestBody. Both copy mArgs, add Token when one was set, sign the copy
 * with createSign and add the result as "sign". createRequestBody also encodes values, records the
 * encoding choices in the SECRETTYPE and SECRETIGNORE entries so they are signed too, and joins
 * everything into a text/plain key=value body.
 */
package com.welritor.android.www.erpapi;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.welritor.android.helper.MD5Helper;
import com.welritor.android.io.json.JacksonMapper;
import com.welritor.android.network.core.Base64;
import com.welritor.android.www.HttpUtils;
import com.welritor.android.www.okgo.model.HttpHeaders;
import com.welritor.android.www.okgo.model.HttpParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ERPAPIProtocol {

    public enum SecretType {
        /**
         * The text of each constant is sent as the SECRETTYPE argument; NO_SECRET sends an empty
         * string and leaves values unencoded.
         */
        NO_SECRET(""), URL_FORMAT("URLFORMAT"), RM_FORMAT("RMFORMAT");

        public final String text;

        SecretType(String text) {
            this.text = text;
        }
    }

    protected final String mUrl;
    protected final String mHandlerName;
    protected final String mQueryType;
    protected final HashMap<String, String> mArgs = new HashMap<>();
    protected String mToken;
    private boolean hasToken = false;

    /**
     * Keys whose values createRequestBody sends unencoded; null means every value is encoded.
     */
    private String[] secretIgnores;
    // The body joins key=value pairs unescaped, so values are encoded unless a caller says otherwise.
    private SecretType secretType = SecretType.RM_FORMAT;

    public ERPAPIProtocol(String url, String handlerName, String queryType, Map<String, String> mArgs) {
        this.mUrl = url;
        this.mHandlerName = handlerName;
        this.mQueryType = queryType;
        if (mArgs != null && mArgs.size() > 0) {
            this.mArgs.putAll(mArgs);
        }
    }

    public ERPAPIProtocol(String url, String handlerName, String queryType) {
        this(url, handlerName, queryType, null);
    }


    /**
     * The trailing "&" is dropped by deleteCharAt, so args must not be empty; createRequestBody
     * always adds at least SECRETTYPE, SECRETIGNORE and sign first. Order follows HashMap
     * iteration, not the signing order.
     */
    private final String buildQuery(HashMap<String, String> args) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : args.entrySet()) {
            String k = entry.getKey();
            String v = entry.getValue();
            sb.append(k);
            sb.append("=");
            sb.append(v);
            sb.append("&");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * NO_SECRET falls through both branches and returns the source unchanged.
     */
    private String encodeSecret(String source) throws UnsupportedEncodingException {
        String result = source;
        if (secretType == SecretType.URL_FORMAT) {
            result = URLEncoder.encode(source, "UTF-8");
        } else if (secretType == SecretType.RM_FORMAT) {
            result = HttpUtils.encode(source);
        }
        return result;
    }

    /**
     * For {"a","b"} this returns "a,b"; null or an empty array gives an empty string.
     */
    private String joinSecretIgnores() {
        if (secretIgnores != null && secretIgnores.length > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            int index = 0;
            for (String issue : secretIgnores) {
                stringBuilder.append(issue);
                if (index < secretIgnores.length - 1) {
                    stringBuilder.append(",");
                }
                index++;
            }
            return stringBuilder.toString();
        }
        return "";
    }

    /**
     * Keys are sorted case-insensitively and each key is concatenated directly with its value, a
     * null value counting as empty: {b="2", A="1"} signs "A1b2". The MD5 digest is Base64-encoded
     * and "/", "=" and "+" are swapped for "|", "-" and "_".
     */
    public static String createSign(HashMap<String, String> args) {
        String[] keyArray = args.keySet().toArray(new String[0]);
        Arrays.sort(keyArray, String.CASE_INSENSITIVE_ORDER);
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < keyArray.length; i++) {
            String key = keyArray[i];
            String value = args.get(key);
            stringBuilder.append(key).append(value == null ? "" : value);
        }
        String data = stringBuilder.toString();

        byte[] md5Bytes = MD5Helper.create(data);

        String signData = com.welritor.android.network.core.Base64.encodeBase64String(md5Bytes);

        if (signData != null) {
            signData = signData.replace("/", "|");
            signData = signData.replace("=", "-");
            signData = signData.replace("+", "_");
        }
        return signData == null ? "" : signData;
    }

    /**
     * The value is serialized to JSON text before storing; passing a String resolves to the plain
     * overload, so strings are stored unquoted.
     */
    public <T> void addArg(String key, T value) throws JsonProcessingException {
        mArgs.put(key, JacksonMapper.getInstance().writeValueAsString(value));
    }

    public void addArg(String key, String value) {
        mArgs.put(key, value);
    }

    public String createApiURL() {
        // With base "base", handler "H" and query "Q" this gives "base/H/Q".
        return String.format("%s/%s/%s", mUrl, mHandlerName, mQueryType);
    }

    public HttpHeaders createHeaders() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("content-type", "text/plain");
        headers.put("cache-control", "no-cache");
        return headers;
    }

    /**
     * Unlike createRequestBody, values are signed and sent raw, without SECRETTYPE or
     * SECRETIGNORE.
     */
    public HttpParams createParams() {
        HttpParams httpParams = new HttpParams();
        HashMap<String, String> args = new HashMap<>();
        args.putAll(mArgs);
        if (hasToken) {
            args.put("Token", mToken);
        }
        String sign = createSign(args);
        // sign is added after signing, so it is never part of its own input.
        args.put("sign", sign);
        for (Map.Entry<String, String> entry : args.entrySet()) {
            httpParams.put(entry.getKey(), entry.getValue());
        }
        return httpParams;
    }

    public RequestBody createRequestBody() {
        HashMap<String, String> args = new HashMap<>();
        try {
            // If encoding throws, the loop stops there and the remaining arguments are left out of
            // the body.
            for (Map.Entry<String, String> entry : mArgs.entrySet()) {
                String key=entry.getKey();
                // Ignored keys keep their raw value; every other value goes through encodeSecret,
                // so the signature covers the encoded form.
                args.put(key, secretIgnores!=null && Arrays.asList(secretIgnores).contains(key) ? entry.getValue() : encodeSecret(entry.getValue()));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (hasToken) {
            args.put("Token", mToken);
        }
        // Both settings are added before createSign, so the server can check them as part of the
        // signature.
        args.put("SECRETTYPE",secretType.text);
        args.put("SECRETIGNORE",joinSecretIgnores());
        String sign = createSign(args);
        args.put("sign", sign);
        return RequestBody.create(MediaType.parse("text/plain"), buildQuery(args));
    }

    /**
     * Returns the live map, so changes made through it affect every later request built from this
     * object.
     */
    public HashMap<String, String> getArgs() {
        return mArgs;
    }

    public String getHandlerName() {
        return mHandlerName;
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

    public ERPAPIProtocol setSecretIgnores(String... secretIgnores) {
        this.secretIgnores = secretIgnores;
        return this;
    }

    public ERPAPIProtocol setSecretType(SecretType secretType) {
        this.secretType = secretType;
        return this;
    }

    @Override
    public String toString() {
        return "FacadeProtocol{" +
                "url=" + (mUrl == null ? "" : mUrl) +
                ", handlerName=" + (mHandlerName == null ? "" : mHandlerName) +
                ", queryType=" + (mQueryType == null ? "" : mQueryType) +
                ", arg=" + (mArgs == null ? "" : mArgs.toString()) +
                ", token=" + (mToken == null ? "" : mToken) +
                '}';
    }

    /**
     * Sets the flag even for a null hash, so a Token entry is then still added to every request.
     */
    public ERPAPIProtocol withToken(String hash) {
        hasToken = true;
        this.mToken = hash;
        return this;
    }
}
