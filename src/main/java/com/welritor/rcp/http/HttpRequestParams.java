/*
 * Plain holder with public fields for a handler name, a query type and an argument object, filled
 * by the constructor.
 */
package com.welritor.rcp.http;

/**
 * 服务请求参数: 处理器名, 查询类型和参数
 */
public class HttpRequestParams {
    public String HandlerName;
    public String QueryType;
    public Object Args;

    public HttpRequestParams(String handlerName, String queryType, Object args) {
        this.HandlerName = handlerName;
        this.QueryType = queryType;
        this.Args = args;
    }
}
