/*
 * Builds the paged request for a data-select list: each page becomes an XProtocol with the cookie
 * key, handler name, query type and a parameter map. Its loader is an InventoryDataLoader bound to
 * the hosting activity.
 */
package com.welritor.erp.inventory.one.ui;

import android.text.TextUtils;

import com.welritor.android.www.x.XProtocol;
import com.welritor.erp.inventory.datasource.InventoryDataLoader;
import com.welritor.erp.library.ui.components.DataSelect.v2.DataSelectInputBaseFragment;

import java.util.HashMap;

public class CustomDataSelectFragment extends DataSelectInputBaseFragment<XProtocol, InventoryDataLoader> {
    @Override
    protected XProtocol onCreateProtocol(int page) {
        HashMap<String, Object> params = new HashMap<>();
        // PAGE 为所请求的页码
        params.put("PAGE", page);
        // Page 1 sends no PAGEFILTER; on later pages a null or empty filter is sent as an empty
        // string.
        if (page > 1) {
            // 第一页之后附带分页过滤条件
            params.put("PAGEFILTER", TextUtils.isEmpty(this.pageFilter) ? "" : this.pageFilter);
        }
        formatRequestArgs(page, params);
        return new XProtocol(getCookieKey(), this.handlerName, this.queryType, params);
    }

    @Override
    protected InventoryDataLoader onCreateSteamLoader() {
        return new InventoryDataLoader(getActivity());
    }
}
