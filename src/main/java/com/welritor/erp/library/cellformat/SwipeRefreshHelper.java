/*
 * Applies shared styling to SwipeRefreshLayout instances and shows short messages through
 * ToastCell. Both layout methods return without action for a null layout.
 */
package com.welritor.erp.library.cellformat;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import com.welritor.android.AndroidUtilities;
import com.welritor.erp.library.ColorResources;
import com.welritor.erp.library.ui.cells.ToastCell;

public class SwipeRefreshHelper {
    public static void setRefreshOffset(Context ct, SwipeRefreshLayout swipeRefreshLayout) {
        if (swipeRefreshLayout == null) {
            return;
        }

        // The spinner starts at 0 and ends at the current action bar height without scaling, so it
        // appears below the bar.
        swipeRefreshLayout.setProgressViewOffset(false, 0, AndroidUtilities.getCurrentActionBarHeight());
    }

    public static void showMessage(Context ct, CharSequence str) {
        ToastCell.show(ct, str);
    }

    public static void setRefreshColors(SwipeRefreshLayout swipeRefreshLayout) {
        if (swipeRefreshLayout == null) {
            return;
        }
        swipeRefreshLayout.setColorSchemeResources(ColorResources.refresh_progress_1,
                ColorResources.refresh_progress_2,
                ColorResources.refresh_progress_3);
    }
}
