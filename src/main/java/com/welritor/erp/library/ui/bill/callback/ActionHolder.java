/*
 * MenuAction that carries a public title and forwards execute to an optional ActionDelegate, doing
 * nothing when none is set.
 */
package com.welritor.erp.library.ui.bill.callback;

import com.welritor.erp.library.menu.MenuAction;

public class ActionHolder implements MenuAction {

    private ActionDelegate delegate;

    public String title;

    @Override
    public void execute() {
        if (delegate != null) {
            delegate.execute();
        }
    }
}
