/*
 * Describes one ERP call: target URL, handler name, query type and a parameter object, plus an
 * optional token source and auth-retry handler attached through the fluent with methods.
 * createHeaders puts the encoded text from getContentType into the Content-Type header.
 * createRequestBody serializes the parameters with Serializer, going through a GZIP stream only
 * when isZip is true. isZip always returns false in this class, so the plain path is taken unless
 * a subclass overrides it. The token delegate is asked again on every getContentType and toString
 * call, so the token is read fresh each time.
 */
package com.welritor.android.www.erp;

import com.lzy.okgo.model.HttpHeaders;

import com.welritor.android.network.AuthTokenHandler;
import com.welritor.android.network.RetryAuthTokenDelegate;
import com.welritor.android.network.core.Base64;
import com.welritor.android.network.core.InfoDefine;
import com.welritor.android.network.core.RCPBytesConverter;
import com.welritor.android.network.core.Serializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ERPProtocol {

    /**
     * Supplies the user token text; a null result is treated as empty.
     */
    public interface TokenDelegate {
        String createToken();
    }

    private final String url;
    private final String handlerName;
    private final String queryType;
    private final Object params;

    /**
     * Both are optional and set after construction. While null, no token is sent and retryAuth
     * returns false.
     */
    private TokenDelegate tokenDelegate;
    private AuthTokenHandler authTokenHandler;

    public ERPProtocol(String url, String handlerName, String queryType, Object params) {
        this.url = url;
        this.handlerName = handlerName;
        this.queryType = queryType;
        this.params = params;
    }

    public HttpHeaders createHeaders() {
        HttpHeaders headers=new HttpHeaders();
        // The zip part of the header is the fixed text zip=0. If getContentType returns null after
        // an encoding failure, string concatenation makes the value "null;zip=0;".
        headers.put("Content-Type", getContentType()+";zip=0;");
        headers.put("Connection", "Keep-Alive");
        headers.put("Charset", "UTF-8");

        return headers;
    }

    public RequestBody createRequestBody() {
        ByteArrayOutputStream byteArrayOutputStream= new ByteArrayOutputStream();
        Serializer serializer = null;
        GZIPOutputStream gzipOutputStream = null;
        if (isZip()) {
            try {
                gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
                serializer = new Serializer(gzipOutputStream);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            serializer=new Serializer(byteArrayOutputStream);
        }
        try {
            serializer.Serialse(getParams());
            // The GZIP stream must be closed before the bytes are read so that its buffered data
            // and trailer are written. flush and close on a ByteArrayOutputStream have no effect.
            if (gzipOutputStream != null) {
                gzipOutputStream.close();
            }
            byteArrayOutputStream.flush();
            byteArrayOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The media type text has no subtype, so okhttp3's MediaType.parse yields null and the
        // body itself carries no content type. The header from createHeaders is the one sent.
        return RequestBody.create(MediaType.parse("application"),byteArrayOutputStream.toByteArray());
    }

    public String getContentType() {
        String token="";
        if (tokenDelegate!=null) {
            token=tokenDelegate.createToken();
        }
        // Keeps a delegate's null result from being concatenated as the word null.
        if (token==null) {
            token="";
        }

        String cverText = "application/octet-stream;cver=" + InfoDefine.mainVersion;
        // For token "abc", handler "H" and query type "Q", the plain text is
        // userGuid=abc&handler=H&QueryType=Q. It is converted to bytes by RCPBytesConverter and
        // Base64-encoded, then each '=' padding character is replaced by '@' before being appended
        // after ";B=".
        String userGuidBaseText ="userGuid=" + token + "&handler=" + handlerName + "&QueryType=" + queryType;
        String userGuidBase64 = "";
        try {
            userGuidBase64 = com.welritor.android.network.core.Base64.encodeBase64String(
                    RCPBytesConverter.GetBytes(userGuidBaseText));
        } catch (UnsupportedEncodingException e) {
            // An encoding failure gives null for the whole Content-Type rather than a partial
            // value.
            return null;
        }
        String content=cverText + ";B=" + userGuidBase64.replaceAll("=", "@");
        return content;
    }

    public Object getParams() {
        return params;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Fixed to false, so createRequestBody, ERPRequest.requestBody and ERPCallback's decoding all
     * take the uncompressed path unless a subclass overrides this.
     */
    public boolean isZip() {
        return false;
    }

    /**
     * Returns true only when a handler is set and has been handed the delegate to re-authenticate.
     */
    public boolean retryAuth(RetryAuthTokenDelegate delegate) {
        if (authTokenHandler!=null){
            authTokenHandler.auth(delegate);
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        // Null fields print as empty text. The token delegate is called once more here to include
        // the current token.
        return "FacadeProtocol{" +
                "url=" + (url == null ? "" : url) +
                ", handlerName=" + (handlerName == null ? "" : handlerName) +
                ", queryType=" + (queryType == null ? "" : queryType) +
                ", arg=" + (params == null ? "" : params.toString()) +
                ", token=" + (tokenDelegate != null ? tokenDelegate.createToken() : "") +
                '}';
    }

    /**
     * Returns this so the setters can be chained after the constructor.
     */
    public ERPProtocol withAuthTokenHandler(AuthTokenHandler authTokenHandler) {
        this.authTokenHandler = authTokenHandler;
        return this;
    }

    public ERPProtocol withToken(TokenDelegate tokenDelegate) {
        this.tokenDelegate = tokenDelegate;
        return this;
    }
}
