/*
 * Stand-in for com.lzy.okgo.model.HttpMethod (OkGo 3, not served): the HTTP methods.
 */
package com.lzy.okgo.model;

public enum HttpMethod {
    GET, POST, PUT, DELETE, HEAD, PATCH, OPTIONS, TRACE
}
