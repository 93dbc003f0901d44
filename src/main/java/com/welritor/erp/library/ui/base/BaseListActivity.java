/*
 * Builds a plain list screen: an action bar above a white FrameLayout that fills the rest, holding
 * a ListView with no dividers and no scroll bar. Subclasses reach the list through getListView,
 * for example to attach an adapter, and handle taps in onItemSelected. Menu clicks and item clicks
 * are passed to listener objects that are given this activity.
 */
package com.welritor.erp.library.ui.base;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.ui.CustomBaseDarkActivity;

public abstract class BaseListActivity extends CustomBaseDarkActivity {

    private ListView listView;

    /**
     * Returns null until onCreate has run.
     */
    protected ListView getListView() {
        return listView;
    }

    protected abstract void onItemSelected(int i);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout linearLayout = new ActionBarLayout.LinearLayoutContainer(this);
        ActionBar actionBar = new ActionBar(this);
        linearLayout.addView(actionBar, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

        FrameLayout frameLayout = new FrameLayout(this);
        // Opaque white, so the list sits on a solid background.
        frameLayout.setBackgroundColor(0xffffffff);
        linearLayout.addView(frameLayout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        listView = new ListView(this);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);
        frameLayout.addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.TOP));

        setContentView(linearLayout, actionBar);

        // Action bar menu clicks are handled by a BillBriefLoaderListener bound to this activity.
        actionBar.setActionBarMenuOnItemClick(new BillBriefLoaderListener(this));

        // Item clicks go to an AdapterItemListener bound to this activity.
        listView.setOnItemClickListener(new AdapterItemListener(this));
    }
}
