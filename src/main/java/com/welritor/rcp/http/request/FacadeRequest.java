/*
 * Sends an RCP call in which the routing data (auth token, handler name, query type) travels
 * Base64-encoded inside the request's Content-Type, while the arguments are written to the body
 * with the project Serializer, gzipped if requested. On reply, an error flagged in Content-Type is
 * turned into a FacadeError or NetroidError. Otherwise NetAccesser decodes the body bytes, and the
 * reply's "Zip=1;" marker decides whether they are gzipped. handleResponse collects the whole
 * entity as a byte array.
 */
package com.welritor.rcp.http.request;

import android.text.TextUtils;

import com.welritor.android.network.core.Base64;
import com.welritor.android.network.core.InfoDefine;
import com.welritor.android.network.core.NetAccesser;
import com.welritor.android.network.core.RCPBytesConverter;
import com.welritor.android.network.core.Serializer;
import com.welritor.rcp.http.Delivery;
import com.welritor.rcp.http.ErrorType;
import com.welritor.rcp.http.FacadeError;
import com.welritor.rcp.http.HttpRequestParams;
import com.welritor.rcp.http.HttpUtils;
import com.welritor.rcp.http.IRequestToken;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;
import com.welritor.rcp.http.NetworkResponse;
import com.welritor.rcp.http.Request;
import com.welritor.rcp.http.Response;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpResponse;

/**
 * RCP 授权请求,使用流序列化请求参数
 */
public class FacadeRequest<T> extends Request {

    private final IRequestToken token;
    private final boolean zipped;
    private final HttpRequestParams params;

    private String cacheKey;

    public FacadeRequest(String url, HttpRequestParams params, IRequestToken token, Listener<T> listener) {
        // Bodies are sent uncompressed unless the five-argument constructor is used.
        this(url, params, token, false, listener);
    }

    public FacadeRequest(String url, HttpRequestParams params, IRequestToken token, boolean zip, Listener<T> listener) {
        // Method code 8 with the caller's URL. The handler name goes into the Content-Type, not
        // the URL.
        super(8, url, listener);
        this.params = params;
        this.token = token;
        this.zipped = zip;
    }

    private boolean hasZipHeader(String contentTypeString) {
        if (TextUtils.isEmpty(contentTypeString)) {
            return false;
        }
        // The match is case-sensitive, so only a reply Content-Type containing exactly "Zip=1;" is
        // treated as gzipped.
        int zipit = contentTypeString.indexOf("Zip=1;");
        return zipit >= 0;
    }

    @Override
    public String getBodyContentType() throws UnsupportedEncodingException {
        // Builds "application/octet-stream;cver=<version>;B=<encoded>;zip=0;" (or zip=1). For
        // token "abc", handler "Order" and query "List", the encoded text is
        // "userGuid=abc&handler=Order&QueryType=List". A null token sends "userGuid=&handler=...".
        String rcpcver = "application/octet-stream;cver=" + InfoDefine.mainVersion;
        String authToken = token != null ? token.getAuthToken() : "";
        StringBuffer builder = new StringBuffer();
        builder.append("userGuid=");
        builder.append(authToken);
        builder.append("&");
        builder.append("handler=");
        builder.append(params.HandlerName);
        builder.append("&");
        builder.append("QueryType");
        builder.append("=");
        builder.append(params.QueryType);
        byte[] b = RCPBytesConverter.GetBytes(builder.toString());
        String pr = Base64.encodeBase64String(b);
        // Base64 padding '=' is swapped for '@', so the B value holds no '=' characters beyond its
        // own separator.
        rcpcver += ";" + "B=" + pr.replaceAll("=", "@");
        rcpcver += zipped ? ";zip=1;" : ";zip=0;";
        return rcpcver;
    }

    @Override
    public void onCreateBody(OutputStream out) throws IOException {
        OutputStream aos;
        // Closing the wrapper is required in the gzip case, because only close writes the gzip
        // trailer. In both branches close also closes the request's output stream.
        if (zipped) {
            aos = new GZIPOutputStream(out);
        } else {
            aos = new DataOutputStream(out);
        }
        Serializer serialzer = new Serializer(aos);
        // Args are passed to the Serializer as they are.
        serialzer.Serialse(params.Args);
        aos.flush();
        aos.close();
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        final String contentTypeString = response.headers.get("Content-Type");
        if (!TextUtils.isEmpty(contentTypeString) && contentTypeString.indexOf("error=1;") >= 0) {
            try {
                Integer fType = 0;
                String error = NetAccesser.ReadError(fType, contentTypeString);
                if (TextUtils.equals("UNLOGIN", error)) {
                    return Response.error(new FacadeError(true));
                }
                return Response.error(new FacadeError(error));
            } catch (Exception e) {
                return Response.error(new NetroidError(ErrorType.APP, String.format("无法解析应用服务器异常信息:%s", e.getMessage())));
            }
        }
        try {
            boolean zipData = hasZipHeader(contentTypeString);
            // The whole body is already in memory, so it is decoded from a byte stream starting at
            // offset 0.
            Object result = NetAccesser.ReadResponseStrem(new ByteArrayInputStream(response.data), 0, zipData);
            return Response.success(result, response);
        } catch (Exception ex) {
            // Any failure while decoding the body is reported as a NetroidError wrapping the
            // exception.
            return Response.error(new NetroidError(ex));
        }
    }

    @Override
    public String getCacheKey() {
        if (TextUtils.isEmpty(cacheKey)) {
            return getUrl();
        } else {
            return cacheKey;
        }
    }

    @Override
    public boolean hasBody() {
        // A body is always written, even when Args is null.
        return true;
    }

    @Override
    public byte[] handleResponse(HttpResponse response, Delivery delivery) {
        // A reply without an entity yields an empty array rather than null.
        if (response.getEntity() != null) {
            return HttpUtils.responseToBytes(response);
        }
        return new byte[0];
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public IRequestToken getRequestToken() {
        return token;
    }

    public HttpRequestParams getHttpRequestParams() {
        return params;
    }
}
