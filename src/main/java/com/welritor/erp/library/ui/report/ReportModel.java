/*
 * Holds the latest report table and filter map for a report screen and pushes each change to
 * registered listeners. updateData and updateFilterData store the new value under the model's own
 * lock, then call every listener on the calling thread while holding the listener list's lock.
 * Listeners receive the model itself and read the new state through its getters.
 */
package com.welritor.erp.library.ui.report;

import android.content.Context;

import com.welritor.erp.library.component.protocol.ProtocolPresenter;
import com.welritor.android.network.core.RCPDataTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReportModel extends ProtocolPresenter {
    private RCPDataTable data;
    private HashMap<String, Object> filterData;

    private String reportGuid;

    private int reportFixedSize;

    /**
     * Listeners are called in registration order; a listener added twice is called twice.
     */
    private List<Listener> listeners2 = new ArrayList<Listener>();

    public ReportModel(Context context) {
        super(context);
    }

    public void addListener(Listener l2) {
        this.listeners2.add(l2);
    }

    public RCPDataTable getData() {
        return data;
    }

    public HashMap<String, Object> getFilterData() {
        return filterData;
    }

    public int getReportFiexedSize() {
        return reportFixedSize;
    }

    public String getReportGuid() {
        return reportGuid;
    }

    public void removeListener(Listener l2) {
        this.listeners2.remove(l2);
    }

    /**
     * Only stores the value; no listener is notified.
     */
    public void setReportFiexedSize(int reportFixedSize) {
        this.reportFixedSize = reportFixedSize;
    }

    public void updateData(RCPDataTable data) {
        synchronized (this) {
            this.data = data;
        }
        synchronized (listeners2) {
            for (Listener l2 : listeners2) {
                l2.handleReportDataChanged(this);
            }
        }
    }

    public void updateFilterData(HashMap<String, Object> filterData) {
        synchronized (this) {
            this.filterData = filterData;
        }
        synchronized (listeners2) {
            for (Listener l2 : listeners2) {
                l2.handleReportFilterDataChanged(this);
            }
        }
    }

    public interface Listener {
        void handleReportDataChanged(ReportModel model);

        void handleReportFilterDataChanged(ReportModel model);
    }
}
