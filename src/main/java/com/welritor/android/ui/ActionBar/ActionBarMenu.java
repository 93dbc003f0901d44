/*
 * Adds ActionBarMenuItem children, each tagged with its Integer id. getItem finds items by that
 * tag, and clicks are passed up to the parent bar. The menu also coordinates a search item. When
 * one opens, every other visible item is hidden and the search item stretches over the row. The
 * parent bar is then told, so it hides its title and widens the menu.
 */
package com.welritor.android.ui.ActionBar;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.welritor.android.AndroidUtilities;

import java.util.ArrayList;

/**
 * The row of items on the right of an {@link ActionBar}.
 */
public class ActionBarMenu extends LinearLayout {

    protected final ActionBar parentActionBar;
    /**
     * Holds only the items this menu hid for search, so items hidden beforehand are not brought
     * back.
     */
    private final ArrayList<View> hiddenForSearch = new ArrayList<>();

    public ActionBarMenu(Context context, ActionBar actionBar) {
        super(context);
        setOrientation(HORIZONTAL);
        parentActionBar = actionBar;
    }

    public ActionBarMenuItem addItem(int id, int icon) {
        // Plain items are 48 dp wide.
        return addItemWithWidth(id, icon, AndroidUtilities.dp(48));
    }

    /**
     * An item showing text, or the icon when there is no text.
     */
    public ActionBarMenuItem addItem(int id, String text, int icon) {
        ActionBarMenuItem menuItem = addItem(id, icon);
        if (text != null) {
            menuItem.setText(text);
        }
        return menuItem;
    }

    public ActionBarMenuItem addItemWithWidth(int id, int icon, int width) {
        ActionBarMenuItem menuItem = new ActionBarMenuItem(getContext(), this, parentActionBar.createItemBackground());
        // The id is boxed as an Integer; getItem finds an equal Integer, and ActionBarMenuItem
        // casts it back on click. With duplicate ids, getItem returns the earlier added item.
        menuItem.setTag(id);
        if (icon != 0) {
            menuItem.setIcon(icon);
        }
        // A fixed width; setText later switches a text item to wrap content.
        addView(menuItem, new LayoutParams(width, LayoutParams.MATCH_PARENT));
        return menuItem;
    }

    public ActionBarMenuItem getItem(int id) {
        View view = findViewWithTag(id);
        if (view instanceof ActionBarMenuItem) {
            return (ActionBarMenuItem) view;
        }
        // No item carries this id; popup sub items are not views and are never found here.
        return null;
    }

    public void clearItems() {
        // Closing search first brings back the hidden items and resets the bar's layout before the
        // views are removed.
        closeSearchField();
        removeAllViews();
    }

    void onItemClick(int id) {
        parentActionBar.onMenuItemClick(id);
    }

    void updateItemsBackgroundColor() {
        for (int a = 0; a < getChildCount(); a++) {
            View view = getChildAt(a);
            if (view instanceof ActionBarMenuItem) {
                // Each item gets its own new drawable from the bar.
                view.setBackground(parentActionBar.createItemBackground());
            }
        }
    }

    void onSearchFieldVisibilityChanged(ActionBarMenuItem searchItem, boolean visible) {
        // Items hidden for the search field are shown again when it closes; items hidden before
        // stay hidden.
        if (visible) {
            // Emptied first, so only this opening's hidden items are remembered.
            hiddenForSearch.clear();
            for (int a = 0; a < getChildCount(); a++) {
                View view = getChildAt(a);
                if (view != searchItem && view.getVisibility() == VISIBLE) {
                    view.setVisibility(GONE);
                    hiddenForSearch.add(view);
                }
            }
        } else {
            for (View view : hiddenForSearch) {
                view.setVisibility(VISIBLE);
            }
            hiddenForSearch.clear();
        }
        LayoutParams layoutParams = (LayoutParams) searchItem.getLayoutParams();
        // Example: when open, width 0 with weight 1 gives the search item all the row left; when
        // closed, it returns to 48 dp with no weight.
        layoutParams.width = visible ? 0 : AndroidUtilities.dp(48);
        layoutParams.weight = visible ? 1 : 0;
        searchItem.setLayoutParams(layoutParams);
        // The bar is told last, after this menu's children have changed.
        parentActionBar.onSearchFieldVisibilityChanged(visible);
    }

    boolean isSearchFieldVisible() {
        for (int a = 0; a < getChildCount(); a++) {
            View view = getChildAt(a);
            if (view instanceof ActionBarMenuItem && ((ActionBarMenuItem) view).isSearchFieldVisible()) {
                return true;
            }
        }
        return false;
    }

    void closeSearchField() {
        for (int a = 0; a < getChildCount(); a++) {
            View view = getChildAt(a);
            // Closes the first open search item only; toggleSearch may refuse and leave it open.
            if (view instanceof ActionBarMenuItem && ((ActionBarMenuItem) view).isSearchFieldVisible()) {
                ((ActionBarMenuItem) view).toggleSearch();
                break;
            }
        }
    }
}
