package com.welritor.erp.library.ui.cells;

import com.welritor.erp.library.ui.Toaster;

/**
 * The centred short toast of {@link Toaster}, under the name the screens use.
 */
public class ToastCell extends Toaster {
}
