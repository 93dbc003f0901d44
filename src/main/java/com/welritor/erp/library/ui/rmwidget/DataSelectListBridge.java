/*
 * Relays list events to the owning fragment: extra-button clicks and selections go straight
 * through to the fragment.
 */
package com.welritor.erp.library.ui.rmwidget;

class DataSelectListBridge implements DataSelectRefreshable {
    final DataSelectBaseSupportFragment fragment;

    DataSelectListBridge(DataSelectBaseSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExtraClick(int adapterPosition) {
        fragment.onMainListItemMoreSelected(adapterPosition);
    }

    /**
     * Starts loading more only when no load is running and more results remain, and returns true
     * only when it has just started a load.
     */
    @Override
    public boolean canRefresh() {
        if (fragment.isStreamLoading() || !fragment.streamHasMoreResults()) {
            return false;
        }

        fragment.loadMoreResults();
        return true;
    }

    @Override
    public void onItemSelected(int position) {
        fragment.selectAndShow(position);
    }
}
