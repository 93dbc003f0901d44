package com.welritor.erp.library.http.loader;

/*
 * 支持分页的数据加载器
 *
 */
public class RequestPageSupportLoader extends RequestSupportLoader {
}
