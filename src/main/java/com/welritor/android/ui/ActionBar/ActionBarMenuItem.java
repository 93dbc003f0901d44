/*
 * Acts as one of three kinds, checked on click in this order. A search item (after
 * setIsSearchField(true)) opens its field. An item with sub items toggles a PopupMenu built from
 * them. A plain item reports its Integer tag through the parent menu, and sub-item choices are
 * reported the same way with their own ids. The search field is created on first use. toggleSearch
 * swaps the field with the icon, updates the parent menu's layout and calls the optional listener,
 * which can refuse a collapse.
 */
package com.welritor.android.ui.ActionBar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.LayoutHelper;

import java.util.ArrayList;

/**
 * One item of an {@link ActionBarMenu}: an icon (or text) button. A click reports the item's id;
 * an item with sub items opens them as a popup instead, and a search item opens its search field.
 */
public class ActionBarMenuItem extends FrameLayout {

    /**
     * Every callback has a default that does nothing, and collapsing is allowed unless
     * canCollapseSearch is overridden.
     */
    public static class ActionBarMenuItemSearchListener {
        public void onSearchExpand() {
        }

        public boolean canCollapseSearch() {
            return true;
        }

        public void onSearchCollapse() {
        }

        public void onSearchPressed(EditText editText) {
        }
    }

    /**
     * Kept as plain data; the popup is rebuilt from this list each time it opens, so changes apply
     * on the next opening.
     */
    private static class SubItem {
        final int id;
        final String text;
        final int icon;

        SubItem(int id, String text, int icon) {
            this.id = id;
            this.text = text;
            this.icon = icon;
        }
    }

    private final ActionBarMenu parentMenu;
    private final ImageView iconView;
    private TextView textView;
    private final ArrayList<SubItem> subItems = new ArrayList<>();
    /**
     * Non-null only while a popup is showing.
     */
    private PopupMenu popupMenu;

    /**
     * Separate from searchField: setIsSearchField(false) keeps the created field, but clicks then
     * go to sub items or the tag.
     */
    private boolean isSearchField;
    private boolean searchFieldVisible;
    private EditText searchField;
    private ActionBarMenuItemSearchListener listener;

    public ActionBarMenuItem(Context context, ActionBarMenu menu, Drawable background) {
        super(context);
        parentMenu = menu;
        setBackground(background);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        // The icon is 48 wide and aligned right.
        addView(iconView, LayoutHelper.createFrame(48, LayoutHelper.MATCH_PARENT, Gravity.RIGHT | Gravity.TOP));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked();
            }
        });
    }

    private void onItemClicked() {
        if (isSearchField) {
            // While the field is open a click does nothing; the item is also set unclickable then.
            if (!searchFieldVisible) {
                toggleSearch();
            }
        } else if (!subItems.isEmpty()) {
            toggleSubMenu();
        } else {
            // The tag must be the Integer id set by ActionBarMenu; a null tag would throw when
            // unboxed.
            parentMenu.onItemClick((Integer) getTag());
        }
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    void setText(String text) {
        // The text view is created once; later calls only change its text.
        if (textView == null) {
            textView = new TextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            textView.setTextColor(0xffffffff);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            addView(textView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
            android.view.ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // Params are null before the item is added to a menu; ActionBarMenu.addItem adds the
            // item first, so here its width becomes wrap content.
            if (layoutParams != null) {
                layoutParams.width = LayoutParams.WRAP_CONTENT;
            }
            textView.setPadding(AndroidUtilities.dp(12), 0, AndroidUtilities.dp(12), 0);
        }
        textView.setText(text);
        // Once text is set the icon stays hidden.
        iconView.setVisibility(GONE);
    }

    public void addSubItem(int id, String text, int icon) {
        // Duplicates are allowed; adding order becomes the popup order.
        subItems.add(new SubItem(id, text, icon));
    }

    public void clearSubItems() {
        // A showing popup is dismissed before its source list is emptied.
        closeSubMenu();
        subItems.clear();
    }

    public void closeSubMenu() {
        if (popupMenu != null) {
            popupMenu.dismiss();
            popupMenu = null;
        }
    }

    private void toggleSubMenu() {
        if (popupMenu != null) {
            // A second click on the item closes the open popup.
            closeSubMenu();
            return;
        }
        popupMenu = new PopupMenu(getContext(), this);
        Menu menu = popupMenu.getMenu();
        for (int a = 0; a < subItems.size(); a++) {
            SubItem subItem = subItems.get(a);
            // Using the index as the order keeps the popup in adding order.
            MenuItem item = menu.add(Menu.NONE, subItem.id, a, subItem.text);
            if (subItem.icon != 0) {
                item.setIcon(subItem.icon);
            }
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                parentMenu.onItemClick(item.getItemId());
                // Returning true marks the click as handled.
                return true;
            }
        });
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
                // Only the current popup is cleared, so a late dismiss of an older popup does not
                // drop a newer one.
                if (popupMenu == menu) {
                    popupMenu = null;
                }
            }
        });
        popupMenu.show();
    }

    public ActionBarMenuItem setIsSearchField(boolean value, boolean needClearButton) {
        isSearchField = value;
        // The field is built only on the first true; later calls just flip isSearchField.
        if (value && searchField == null) {
            searchField = new EditText(getContext());
            searchField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            searchField.setTextColor(0xffffffff);
            searchField.setHintTextColor(0x88ffffff);
            searchField.setSingleLine(true);
            searchField.setBackground(null);
            searchField.setPadding(0, 0, 0, 0);
            searchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            searchField.setVisibility(GONE);
            searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Fires for the IME search action or an Enter key event; event is null for IME
                    // actions, hence the check. Returning false leaves the default handling in
                    // place.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        AndroidUtilities.hideKeyboard(searchField);
                        if (listener != null) {
                            listener.onSearchPressed(searchField);
                        }
                    }
                    return false;
                }
            });
            // The field is 36 high with margins of 6 on the left and right.
            addView(searchField, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 36, Gravity.CENTER_VERTICAL | Gravity.LEFT, 6, 0, 6, 0));
        }
        return this;
    }

    public EditText getSearchField() {
        return searchField;
    }

    public ActionBarMenuItem setActionBarMenuItemSearchListener(ActionBarMenuItemSearchListener listener) {
        this.listener = listener;
        return this;
    }

    boolean isSearchFieldVisible() {
        return searchFieldVisible;
    }

    /**
     * Opens the search field, or closes it when the listener allows; returns whether it changed.
     */
    boolean toggleSearch() {
        if (searchField == null) {
            // Without a field nothing changes, and false tells the caller so.
            return false;
        }
        if (searchFieldVisible) {
            if (listener != null && !listener.canCollapseSearch()) {
                // The listener can keep the field open; nothing is changed then.
                return false;
            }
            searchFieldVisible = false;
            searchField.setVisibility(GONE);
            iconView.setVisibility(VISIBLE);
            // Clickable again on close; opening sets it false so taps on the stretched field do
            // not reach onItemClicked.
            setClickable(true);
            // The text is cleared so the next opening starts empty.
            searchField.setText("");
            AndroidUtilities.hideKeyboard(searchField);
            // The menu is told after this item's own views change, so it can restore the other
            // items; the listener is called last.
            parentMenu.onSearchFieldVisibilityChanged(this, false);
            if (listener != null) {
                listener.onSearchCollapse();
            }
        } else {
            searchFieldVisible = true;
            searchField.setVisibility(VISIBLE);
            iconView.setVisibility(GONE);
            setClickable(false);
            // The menu and bar are laid out for search before the field takes focus and the
            // keyboard shows.
            parentMenu.onSearchFieldVisibilityChanged(this, true);
            searchField.requestFocus();
            AndroidUtilities.showKeyboard(searchField);
            if (listener != null) {
                listener.onSearchExpand();
            }
        }
        return true;
    }
}
