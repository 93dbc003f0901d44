/*
 * Checks that an ItemActionBridge built on a list page passes each row action to the page's
 * matching handler. A page subclass writes every handler call into one string, so a single
 * comparison checks which handler ran, the row's position and the order of calls.
 */
package com.welritor.erp.library.ui.list;

import static org.junit.Assert.assertEquals;

import com.welritor.erp.library.ui.list.select.DataSelectViewProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A list page's row actions: the more button and the check. */
@RunWith(RobolectricTestRunner.class)
public class RecyclerListPageTest {

    /**
     * Logs "more N;" or "check N;" for each handler call, with N the row item's position. The
     * order of the text is the order of the calls.
     */
    static class Rows extends RecyclerListPage<DataSelectViewProvider> {
        final StringBuilder calls = new StringBuilder();

        Rows() {
            super(RuntimeEnvironment.getApplication(), 0, null);
        }

        @Override
        protected DataSelectViewProvider createPresenter() {
            // A plain DataSelectViewProvider is enough here because only the row handlers are
            // under test.
            return new DataSelectViewProvider();
        }

        @Override
        protected void onItemMore(DataSelectViewProvider.RowItem item) {
            calls.append("more ").append(item.position).append(';');
        }

        @Override
        protected void onItemCheck(DataSelectViewProvider.RowItem item) {
            calls.append("check ").append(item.position).append(';');
        }
    }

    @Test
    public void eachRowActionReachesItsOwnHandler() {
        Rows page = new Rows();
        ItemActionBridge bridge = new ItemActionBridge(page);
        bridge.onItemMore(new DataSelectViewProvider.RowItem(1));
        bridge.onItemCheck(new DataSelectViewProvider.RowItem(2));
        // A more on row 1 and then a check on row 2 must give exactly "more 1;check 2;". A swapped
        // route, a lost call or a doubled call would each change the string.
        assertEquals("more 1;check 2;", page.calls.toString());
    }
}
