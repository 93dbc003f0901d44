/*
 * Holds the drawer's click callback, which receives the adapter view's click data together with
 * the clicked drawer item.
 */
package com.welritor.android.github.materialdrawer;

import android.view.View;
import android.widget.AdapterView;

import com.welritor.android.github.materialdrawer.model.interfaces.IDrawerItem;

/**
 * Navigation drawer types.
 */
public class Drawer {

    public interface OnDrawerItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id, IDrawerItem drawerItem);
    }
}
