/*
 * Single-method interface that returns an authentication token as a string.
 */
package com.welritor.rcp.http;

/**
 * 请求令牌
 */
public interface IRequestToken {
    String getAuthToken();
}
