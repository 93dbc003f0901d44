/*
 * Passes list events on to the fragment: row and extra-button taps go to its handlers, and
 * load-more starts only when no load is running and more results exist.
 */
package com.welritor.erp.library.ui.DataSelect;

class MainListListener implements DataSelectListListener {
    final DataSelectBaseFragment fragment;

    MainListListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemMoreSelected(int rowIndex) {
        fragment.onMainListItemMoreSelected(rowIndex);
    }

    @Override
    public boolean loadMoreIfAvailable() {
        if (!fragment.isStreamLoading() && fragment.streamHasMoreResults()) {
            fragment.loadMoreResults();
            // true tells the caller a load began, and LoadMoreClickListener then refreshes the
            // list.
            return true;
        }
        return false;
    }

    @Override
    public void onItemSelected(int rowIndex) {
        fragment.selectMainListItem(rowIndex);
    }
}
