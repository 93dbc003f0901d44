/*
 * Delayed task that opens the report with an empty ("", "") filter pair, reached through the
 * owning JSON callback's activity.
 */
package com.welritor.erp.library.bi;

import android.util.Pair;

class FilterDefaultValueTask implements Runnable {
    final FilterJsonCallback owner;

    FilterDefaultValueTask(FilterJsonCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.openReportWithFilter(new Pair<>("", ""));
    }
}
