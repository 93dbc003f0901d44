/*
 * Marker interface: an ActionDelegate is a MenuCommand and declares no members of its own.
 */
package com.welritor.erp.library.ui.bill.callback;

import com.welritor.erp.library.menu.MenuCommand;

public interface ActionDelegate extends MenuCommand {
}
