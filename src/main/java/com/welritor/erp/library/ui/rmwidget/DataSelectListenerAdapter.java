/*
 * Forwards list callbacks to the fragment: item and extra clicks go straight through, while
 * canRefresh starts the next page only when no load is running and more results remain.
 */
package com.welritor.erp.library.ui.rmwidget;

class DataSelectListenerAdapter implements DataSelectRefreshable {

    final DataSelectBaseFragment fragment;

    DataSelectListenerAdapter(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean canRefresh() {
        if (fragment.isStreamLoading() || !fragment.streamHasMoreResults()) {
            return false;
        }
        fragment.loadNextPage();
        return true;
    }

    @Override
    public void onExtraClick(int i) {
        fragment.onItemExtraClick(i);
    }

    @Override
    public void onItemSelected(int i) {
        fragment.onItemClick(i);
    }
}
