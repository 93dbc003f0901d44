/*
 * Describes a request whose routing data travels in the content type rather than the URL.
 * getContentType builds a userGuid/handler/QueryType query string, converts it to bytes with
 * RCPBytesConverter, Base64-encodes it and embeds it beside the client version. The token comes
 * from an optional TokenListener set by withToken and is requested again on every getContentType
 * and toString call. getParams returns the arguments without serializing them. Errors are found by
 * the "error=1;" marker and read by NetAccesser.ReadError starting at the marker's position.
 */
package com.welritor.android.network.protocol;

import android.text.TextUtils;

import com.welritor.android.network.core.Base64;
import com.welritor.android.network.core.InfoDefine;
import com.welritor.android.network.core.NetAccesser;
import com.welritor.android.network.core.RCPBytesConverter;

import java.io.UnsupportedEncodingException;

public class RCPProtocol implements IProtocol {

    private final String url;
    private final String handlerName;
    private final String queryType;
    private final Object args;

    /**
     * Optional; when it is absent, the userGuid field is sent empty.
     */
    private TokenListener tokenListener;

    public interface TokenListener {
        public String createToken();
    }

    public RCPProtocol(String url, String handlerName, String queryType, Object params) {
        this.url = url;
        this.handlerName = handlerName;
        this.queryType = queryType;
        this.args = params;
    }

    public String getContentType() {
        String base64Str = null;
        String token = tokenListener != null ? tokenListener.createToken() : null;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("userGuid=").append(token == null ? "" : token);
        stringBuilder.append("&handler=").append(handlerName);
        stringBuilder.append("&QueryType=").append(queryType);
        try {
            // If RCPBytesConverter throws an encoding exception, the whole method returns null
            // instead of a header value.
            base64Str = Base64.encodeBase64String(RCPBytesConverter.GetBytes(stringBuilder.toString()));
        } catch (UnsupportedEncodingException ignored) {
            return null;
        }
        // Every '=' of the Base64 padding is replaced with '@', so a value ending in "==" is sent
        // ending in "@@".
        return String.format("%s;cver=%s;B=%s", "application/octet-stream", InfoDefine.mainVersion, base64Str.replaceAll("=", "@"));
    }

    @Override
    public Object getParams() {
        return args;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int hasResponseError(String response) {
        if (!TextUtils.isEmpty(response)) {
            return response.indexOf("error=1;");
        }
        return -1;
    }

    @Override
    public String parserResponseError(int startIndex, String response) {
        String result = "";
        try {
            // The start index from hasResponseError is passed on to the reader, and any exception
            // is returned as its message.
            result = NetAccesser.ReadError(startIndex, response);
        } catch (Exception e) {
            result = e.getMessage();
        }
        return result;
    }

    @Override
    public String toString() {
        return "FacadeProtocol{" +
                "url=" + (url == null ? "" : url) +
                ", handlerName=" + (handlerName == null ? "" : handlerName) +
                ", queryType=" + (queryType == null ? "" : queryType) +
                ", arg=" + (args == null ? "" : args.toString()) +
                ", token=" + (tokenListener == null ? "" : tokenListener.createToken()) +
                '}';
    }

    public RCPProtocol withToken(TokenListener tokenListener) {
        this.tokenListener = tokenListener;
        return this;
    }
}
