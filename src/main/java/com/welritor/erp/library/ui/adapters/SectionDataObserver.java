/*
 * Keeps BaseSectionAdapter in step with its inner adapter. A change sets hasData from whether the
 * inner adapter has items, an invalidation clears it, and each event is passed on to the wrapper's
 * observers.
 */
package com.welritor.erp.library.ui.adapters;

import android.database.DataSetObserver;

class SectionDataObserver extends DataSetObserver {

    final BaseSectionAdapter adapter;

    SectionDataObserver(BaseSectionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        adapter.hasData = !adapter.innerAdapter.isEmpty();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        adapter.hasData = false;
        adapter.notifyDataSetInvalidated();
    }
}
