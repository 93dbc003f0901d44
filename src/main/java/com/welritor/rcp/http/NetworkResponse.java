/*
 * Final fields for one finished reply as built by the queue. The queue caches this whole object,
 * so a cache hit is parsed again from the same bytes.
 */
package com.welritor.rcp.http;

import java.util.Map;

/**
 * 服务器响应: 状态码, 内容, 响应头(名称不区分大小写) 和字符集
 */
public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;
    public final String charset;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers, String charset) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        this.charset = charset;
    }
}
