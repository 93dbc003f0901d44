/*
 * Builds and shows a data-selection dialog fragment that cannot be cancelled, storing the cookie
 * in the caller's argument bundle under a fixed key. The shorter overload passes true for
 * onlyOneDefaultSelect.
 */
package com.welritor.erp.library.ui.inventory;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.welritor.erp.library.ui.rmwidget.DataSelectCallback;
import com.welritor.erp.library.ui.rmwidget.DataSelectInputSupportFragment;

public class DataSelectDialogHelper {

    public static void showDataSelect(FragmentManager fragmentManager, String cookie, Bundle arguments, DataSelectCallback listener) {
        showDataSelect(fragmentManager, cookie, arguments, true, listener);
    }

    public static void showDataSelect(FragmentManager fragmentManager, String cookie, Bundle arguments, boolean onlyOneDefaultSelect, DataSelectCallback listener) {
        DataSelectInputSupportFragment fragment = new DataSelectInputSupportFragment();
        // The caller's Bundle is changed in place, so it must not be null and still holds the
        // cookie entry afterwards.
        arguments.putString("datatselect_cookie_key", cookie);
        fragment.setArguments(arguments);
        fragment.isOnlyOneDefaultSelect(onlyOneDefaultSelect);
        fragment.setSelectListener(listener);
        fragment.setCancelable(false);
        fragment.show(fragmentManager, "dataselect");
    }

}
