/*
 * Fixed snapshot of a BillCommand holding its name, its parsed plugin spec and a millisecond value
 * derived from the command id.
 */
package com.welritor.erp.library.ui.bill.presenter;

import com.welritor.erp.library.ui.bill.commandmenu.BillCommand;

public class BillHeaderInfo {

    public final String headerName;
    public final BillCommand.PluginSpec detail;
    public final int timeoutMillis;

    public BillHeaderInfo(BillCommand command) {
        // Example: id 30 gives 30000. The int product overflows for ids above 2147483.
        this.timeoutMillis = command.id * 1000;
        this.headerName = command.name;
        this.detail = command.parsePlugin();
    }

    public String getKey() {
        return detail == null ? null : detail.name;

    }

    /**
     * Returns null when there is no plugin spec or when the key is absent from its params.
     */
    public String getExtra(String key) {
        if (detail != null) {
            if (detail.params.containsKey(key)) {
                return detail.params.get(key);
            }
        }
        return null;
    }
}
