/*
 * Delayed task that opens the report with an empty ("", "") filter pair, reached through the
 * owning callback's activity.
 */
package com.welritor.erp.library.bi;

import android.util.Pair;

class FilterDefaultValueRunnable implements Runnable {
    final FilterTableCallback owner;

    FilterDefaultValueRunnable(FilterTableCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.openReportWithFilter(new Pair<>("", ""));
    }
}
