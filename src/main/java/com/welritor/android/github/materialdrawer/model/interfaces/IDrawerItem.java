package com.welritor.android.github.materialdrawer.model.interfaces;

/**
 * An item of the navigation drawer, told apart by its identifier.
 */
public interface IDrawerItem {
    /**
     * Drawer items are told apart by this value, so items should not share one.
     */
    int getIdentifier();
}
