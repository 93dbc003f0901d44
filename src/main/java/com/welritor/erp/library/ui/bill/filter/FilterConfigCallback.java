/*
 * Receives the filter-config response for BillFilterFragment and passes its three fields to the
 * fragment's BillFilterManager.
 */
package com.welritor.erp.library.ui.bill.filter;

import com.welritor.erp.library.facade2.ErpApiClient;
import com.welritor.erp.library.ui.cells.MessageCell;
import com.welritor.rcp.utils.StringHelper;

import java.util.HashMap;

class FilterConfigCallback implements ErpApiClient.Callback2 {
    final BillFilterFragment fragment;

    FilterConfigCallback(BillFilterFragment fragment) {
        this.fragment = fragment;
    }

    public void handleResult(HashMap<String, Object> result, Exception exception) {
        // Hidden first so the spinner stops on every outcome.
        fragment.setProgressVisible(false);
        if (exception != null) {
            MessageCell.show(fragment.getActivity(), "获取单据过滤配置信息异常!原因:" + exception.getMessage());
        } else {
            // A null or empty map is treated as a failure, and nothing is built.
            if (result == null || result.size() <= 0) {
                MessageCell.show(fragment.getActivity(), "获取单据过滤配置信息异常!");
                return;
            }

            String filterSource = StringHelper.obj2Strchar(result.get("FILTERSOURCECODE"));
            // FILTERNAME defaults to empty when the key is absent. The other two fields are read
            // whether or not they are present.
            String filterName = result.containsKey("FILTERNAME") ? StringHelper.obj2Strchar(result.get("FILTERNAME")) : "";
            String filterExpression = StringHelper.obj2Strchar(result.get("FILTEREXPRESS"));

            fragment.filterManager.init(fragment.getCardPreferenceScreen(), filterSource, filterName, filterExpression);
        }
    }

    @Override
    public void run(Object result, Exception e) {
        // Both request paths deliver here. The result is cast to a String-keyed map without any
        // check.
        handleResult((HashMap<String, Object>) result, e);
    }
}
