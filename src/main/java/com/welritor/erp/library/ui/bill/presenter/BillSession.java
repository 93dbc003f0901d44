/*
 * Abstract contract a bill screen implements to supply the bill type and template guid, build
 * URLs, handle a loaded page, save rows and name its cookie.
 */
package com.welritor.erp.library.ui.bill.presenter;

import com.welritor.erp.library.ui.input.erp.pages.InputField;

import java.util.HashMap;
import java.util.List;

public abstract class BillSession {

    public abstract String getBillType();

    public abstract String getBillTemplateGuid();

    public abstract String buildUrl(String baseUrl, String uri);

    public abstract void onPageLoaded(InputField json);

    public abstract boolean saveRows(List<HashMap<String, String>> mapList);

    public abstract String getCookieName();

}
