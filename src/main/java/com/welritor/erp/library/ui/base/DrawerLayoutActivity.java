/*
 * Base activity that inflates a drawer layout and lets subclasses decide during onCreate whether
 * the left and right drawers may open and what fills the content frame. Subclasses override the
 * two enable hooks, which receive the drawer container ids, and must implement setupContent. Only
 * an enabled left drawer gets an ActionBarDrawerToggle. When the toggle exists, it is synced in
 * onPostCreate, receives configuration changes and gets first chance at options-menu clicks.
 */
package com.welritor.erp.library.ui.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;

import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.StringResources;
import com.welritor.erp.library.ViewIds;

public abstract class DrawerLayoutActivity extends FragmentActivity {
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Returns false by default, which keeps the left drawer locked closed. It receives the left
     * drawer's container id and the saved state.
     */
    protected boolean isLeftDrawerEnabled(int contentId, Bundle savedInstanceState) {
        return false;
    }

    protected boolean isRightDrawerEnabled(int contentId, Bundle savedInstanceState) {
        return false;
    }

    protected abstract void setupContent(int contentId, Bundle savedInstanceState);

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(config);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.layout_drawerlayoutactivity);

        drawerLayout = ((DrawerLayout) findViewById(ViewIds.drawer_layout));

        // The start-edge shadow is set whether or not the left drawer is enabled.
        drawerLayout.setDrawerShadow(Drawables.drawer_shadow, Gravity.START);

        boolean enableLeftDrawer = isLeftDrawerEnabled(ViewIds.left_drawer, savedInstanceState);

        if (enableLeftDrawer) {
            // The toggle is created only for the left drawer, so drawerToggle stays null otherwise
            // and every later use checks for that.
            drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, Drawables.ic_drawer, StringResources.drawer_open, StringResources.drawer_close);
            drawerLayout.setDrawerListener(drawerToggle);
        }

        // A disabled drawer is locked closed, so a swipe from that edge can't open it.
        drawerLayout.setDrawerLockMode(!enableLeftDrawer ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.START);

        boolean enableRightDrawer = isRightDrawerEnabled(ViewIds.right_drawer, savedInstanceState);

        drawerLayout.setDrawerLockMode(!enableRightDrawer ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.END);

        // setupContent runs last, after both drawers have their lock modes.
        setupContent(ViewIds.content_frame, savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (drawerToggle != null) {
            // Syncing after onCreate and after state restore makes the indicator match the
            // drawer's restored open state.
            drawerToggle.syncState();
        }
    }

}
