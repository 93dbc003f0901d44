/*
 * Page delegate with key lookup, a key-taking setValue, and reset.
 */
package com.welritor.erp.library.ui.input.actions;

import com.welritor.erp.library.ui.input.page.PageDelegate2;

public interface CardInputView extends PageDelegate2 {
    String lookupValue(String key);

    void setValue(String key);

    void reset();
}
