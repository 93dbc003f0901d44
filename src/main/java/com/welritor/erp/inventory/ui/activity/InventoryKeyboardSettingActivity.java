/*
 * Builds a settings screen that lays a seek bar over a preview of the inventory keyboard. onCreate
 * stacks an action bar and a frame in a vertical container, fills the frame with the keyboard
 * cell, then places the seek bar along the frame's top edge. Slider changes go to a delegate that
 * is given both this activity and the keyboard cell.
 */
package com.welritor.erp.inventory.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.inventory.ui.cells.InventoryKeyboardCell;
import com.welritor.erp.inventory.ui.cells.InventorySeekBarCell;
import com.welritor.erp.library.ui.LibDarkActionBarActivity;

public class InventoryKeyboardSettingActivity extends LibDarkActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout contentView = new ActionBarLayout.LinearLayoutContainer(this);
        ActionBar actionBar = new ActionBar(this);
        contentView.addView(actionBar, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        contentView.setBackgroundColor(0xfff0f0f0);
        setContentView(contentView, actionBar);

        actionBar.setTitle("盘点键盘高度设置");
        // Action-bar item clicks are handled by a listener that is given this activity.
        actionBar.setActionBarMenuOnItemClick(new KeyboardSettingMenuListener(this));

        FrameLayout contentLayout = new FrameLayout(this);
        contentView.addView(contentLayout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        final InventoryKeyboardCell keyboardView = new InventoryKeyboardCell(this);
        contentLayout.addView(keyboardView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, -1.0F));

        InventorySeekBarCell seekBarCell = new InventorySeekBarCell(this);
        seekBarCell.setBackgroundColor(0xffffffff);
        seekBarCell.setValue("键盘高度", 30, 50);
        // Added after the keyboard cell in the same FrameLayout, so it is drawn on top of the
        // keyboard's upper area rather than beside it.
        contentLayout.addView(seekBarCell, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.TOP));
        // The delegate is attached only after the cell has its label and two numeric values set,
        // and it receives the keyboard cell created above.
        seekBarCell.setDelegate(new KeyboardSeekBarDelegate(this, keyboardView));

    }
}
