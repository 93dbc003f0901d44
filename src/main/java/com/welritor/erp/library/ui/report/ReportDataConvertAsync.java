/*
 * Runs the table-to-GridData conversion off the UI thread with ROWNUMBER filtered out, then hands
 * the result to the callback on the UI thread. Only the first table passed to execute is used.
 */
package com.welritor.erp.library.ui.report;

import android.os.AsyncTask;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.extend.chart.data.GridData;

public class ReportDataConvertAsync extends AsyncTask<RCPDataTable, Integer, GridData>{

    public interface Callback{
        public void completed(GridData gridData);
    }

    private Callback callback;

    public ReportDataConvertAsync(Callback callback){
        this.callback = callback;
    }

    @Override
    protected GridData doInBackground(RCPDataTable... params) {
        return ChartUtils.convertTableToGridData(params[0], true);
    }

    @Override
    protected void onPostExecute(GridData gridData) {
        if(callback != null){
            callback.completed(gridData);
        }
    }
}
