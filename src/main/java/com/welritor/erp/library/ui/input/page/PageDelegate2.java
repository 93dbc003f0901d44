/*
 * Receives page events: an event command, whether to finish, the source page, the arguments and
 * the justUI flag.
 */
package com.welritor.erp.library.ui.input.page;

import android.os.Bundle;

import com.welritor.erp.library.ui.input.erp.pages.InputField;

public interface PageDelegate2 {

    public abstract void onPageEvent(final int eventCommand, boolean needFinish, final InputField page, final Bundle args,
                                     boolean justUI);
}
