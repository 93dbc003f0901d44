/*
 * Wraps an exception thrown while parsing a reply; it is typed NETWORK through
 * NetroidError(Throwable).
 */
package com.welritor.rcp.http;

/**
 * 响应解析错误
 */
public class ParseError extends NetroidError {
    public ParseError(Throwable cause) {
        super(cause);
    }
}
