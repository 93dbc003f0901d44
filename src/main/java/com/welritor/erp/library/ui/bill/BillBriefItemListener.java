/*
 * Receives the extras Bundle when a bill brief list item is selected.
 */
package com.welritor.erp.library.ui.bill;

import android.os.Bundle;

public interface BillBriefItemListener {
    void onBillBriefListItemSelected(Bundle extras);
}
