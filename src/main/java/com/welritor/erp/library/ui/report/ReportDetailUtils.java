/*
 * Builds a dark Holo dialog that lists every column of one table row as a name: value line in
 * HTML, with names in bold blue and values in black.
 */
package com.welritor.erp.library.ui.report;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.helper.CellFormatter;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.rcp.utils.StringHelper;

public class ReportDetailUtils {

    /**
     * Each row ends with a line break, so the lines stack in column order.
     */
    private static CharSequence buildDetailRow(String key, String val) {
        return StringHelper.concat("<font color=\"#4683ec\"><b>",
                key, ":\t</b></font><font color=\"#000000\">",
                val, "</font><br/>");

    }

    /**
     * row is a table row index; the dialog is created but not shown, so the caller must call show
     * on it.
     */
    public static AlertDialog createDetailDialog(Context context, RCPDataTable dt, int row){
        StringBuffer textBuffer = new StringBuffer();
        int cols = dt.ColumnsCount();
        for (int x = 0; x < cols; x++) {
            textBuffer.append(buildDetailRow(dt.GetColumnName(x),
                    CellFormatter.formatCell(dt, row, x, true).toString()));
        }
        View viewAlert = LayoutInflater.from(context).inflate(
                LayoutIds.layout_report_detail, null);
        TextView tvLog = (TextView) viewAlert.findViewById(ViewIds.logtextbox);
        tvLog.setText(Html.fromHtml(textBuffer.toString()));
        AlertDialog dialog = new AlertDialog.Builder(context,
                AlertDialog.THEME_HOLO_DARK)
                .setView(viewAlert)
                .create();
        return dialog;
    }
}
