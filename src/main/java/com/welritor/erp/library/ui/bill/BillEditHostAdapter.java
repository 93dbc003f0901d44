/*
 * Answers a plugin page's BillSession queries from BillEditActivity: its template guid, its cookie
 * key, and a value lookup for reference keys. A loaded page is handed to the activity as an
 * input-item click. Saved rows are added through the activity's detail controller.
 */
package com.welritor.erp.library.ui.bill;

import com.welritor.erp.library.ui.bill.presenter.BillSession;
import com.welritor.erp.library.ui.input.erp.pages.InputField;

import java.util.HashMap;
import java.util.List;

/**
 * The edit screen as the session of its plugin pages: quote values come from the header, rows
 * go into the body table.
 */
class BillEditHostAdapter extends BillSession {
    final BillEditActivity activity;

    BillEditHostAdapter(BillEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getBillType() {
        // 编辑界面没有单据类型, 插件页也不读取
        return null;
    }

    @Override
    public String getBillTemplateGuid() {
        return activity.billTemplateGuid;
    }

    @Override
    public String buildUrl(String refTypeCode, String refTypeKey) {
        // Only refTypeKey is used; the returned value is whatever activity.lookupValue gives for
        // it.
        return activity.lookupValue(refTypeKey);
    }

    @Override
    public void onPageLoaded(InputField field) {
        activity.onInputItemClick(field);
    }

    @Override
    public boolean saveRows(List<HashMap<String, String>> rows) {
        // With no detail controller, nothing is added, and false tells the page the rows were not
        // saved.
        if (activity.detailController == null) {
            return false;
        }
        for (HashMap<String, String> row : rows) {
            activity.detailController.addRow(row);
        }
        // The rows are refreshed once, after all of them are added, rather than once per row.
        activity.detailController.refreshRows();
        return true;
    }

    @Override
    public String getCookieName() {
        return activity.currCookieKey;
    }
}
