/*
 * Builds its child views in code. A vertical title container holds a title and a subtitle, both
 * hidden until given text. The back button and the menu are created on first use. onMeasure fixes
 * the bar's height and fits the title container between the back button and the menu. The menu and
 * its items call the package-private methods here to reach the click listener, to get item
 * backgrounds in the bar's color, and to give the bar over to an open search field. The back
 * button closes an open search field instead of reporting -1.
 */
package com.welritor.android.ui.ActionBar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.R;
import com.welritor.android.ui.Components.LayoutHelper;

/**
 * The top bar of a screen: a back button (reported as item id -1), a title with an optional
 * subtitle, and a menu of items on the right. Clicks on the back button and on menu items go to
 * the {@link ActionBarMenuOnItemClick} set on the bar.
 */
public class ActionBar extends FrameLayout {

    /**
     * Receives the id of the clicked item; the back button is -1.
     */
    public static abstract class ActionBarMenuOnItemClick {
        public void onItemClick(int id) {
        }
    }

    /**
     * Null until a non-zero image or a non-null drawable is set.
     */
    private ImageView backButtonImageView;
    private LinearLayout titleContainer;
    private TextView titleTextView;
    private TextView subtitleTextView;
    /**
     * Null until createMenu is called.
     */
    private ActionBarMenu menu;

    private CharSequence title;
    /**
     * Used only while allowOverlayTitle is true; see updateTitle.
     */
    private String overlayText;
    private boolean allowOverlayTitle;
    /**
     * Pressed-state color used for the back button and menu items; setItemsBackgroundColor
     * replaces it.
     */
    private int itemsBackgroundColor = 0x20ffffff;

    protected ActionBarMenuOnItemClick actionBarMenuOnItemClick;

    public ActionBar(Context context) {
        super(context);
        init();
    }

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The theme color is applied only when no background came from the constructor's
        // attributes.
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.theme_primary));
        }
        titleContainer = new LinearLayout(getContext());
        titleContainer.setOrientation(LinearLayout.VERTICAL);
        titleContainer.setGravity(Gravity.CENTER_VERTICAL);
        // The 16 left margin and the width are overwritten on every onMeasure.
        addView(titleContainer, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.MATCH_PARENT, Gravity.LEFT | Gravity.TOP, 16, 0, 0, 0));

        titleTextView = new TextView(getContext());
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleTextView.setTextColor(0xffffffff);
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        titleTextView.setVisibility(GONE);
        titleContainer.addView(titleTextView, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT));

        subtitleTextView = new TextView(getContext());
        subtitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        subtitleTextView.setTextColor(0xb3ffffff);
        subtitleTextView.setSingleLine(true);
        subtitleTextView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleTextView.setVisibility(GONE);
        titleContainer.addView(subtitleTextView, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The title starts after the back button when it is visible, and 16 dp in otherwise.
        int left = AndroidUtilities.dp(backButtonImageView != null && backButtonImageView.getVisibility() == VISIBLE ? 72 : 16);
        int menuWidth = 0;
        if (menu != null && menu.getVisibility() != GONE) {
            // The menu is measured first, at most the bar's width and exactly the bar's height, so
            // its width is known before the title is sized.
            menu.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(AndroidUtilities.getCurrentActionBarHeight(), MeasureSpec.EXACTLY));
            menuWidth = menu.getMeasuredWidth();
        }
        LayoutParams layoutParams = (LayoutParams) titleContainer.getLayoutParams();
        layoutParams.leftMargin = left;
        // Example: width 1080 px at density 3, left dp(72)=216, a menu of 288 and dp(8)=24 leave
        // 552 px; Math.max keeps the width from going negative on a narrow bar.
        layoutParams.width = Math.max(0, width - left - menuWidth - AndroidUtilities.dp(8));
        // The bar's height is forced whatever height the parent asked for.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.getCurrentActionBarHeight(), MeasureSpec.EXACTLY));
    }

    private static Drawable createItemBackground(int color) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(color));
        // Added last because a StateListDrawable uses the first state that matches, and the empty
        // set matches every state.
        drawable.addState(new int[]{}, new ColorDrawable(0));
        return drawable;
    }

    private void createBackButtonImage() {
        if (backButtonImageView != null) {
            // Created only once; later calls reuse the same view.
            return;
        }
        backButtonImageView = new ImageView(getContext());
        backButtonImageView.setScaleType(ImageView.ScaleType.CENTER);
        backButtonImageView.setBackground(createItemBackground(itemsBackgroundColor));
        backButtonImageView.setContentDescription("back");
        addView(backButtonImageView, LayoutHelper.createFrame(54, LayoutHelper.MATCH_PARENT, Gravity.LEFT | Gravity.TOP));
        backButtonImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a search field is open, back only closes it and no -1 is reported.
                if (isSearchFieldVisible()) {
                    closeSearchField();
                    return;
                }
                if (actionBarMenuOnItemClick != null) {
                    actionBarMenuOnItemClick.onItemClick(-1);
                }
            }
        });
    }

    /**
     * Shows the back button with the given image; 0 hides it.
     */
    public void setBackButtonImage(int resource) {
        if (resource == 0) {
            // Hidden rather than removed, so a later non-zero resource reuses the view.
            if (backButtonImageView != null) {
                backButtonImageView.setVisibility(GONE);
            }
            return;
        }
        createBackButtonImage();
        backButtonImageView.setVisibility(VISIBLE);
        backButtonImageView.setImageResource(resource);
    }

    /**
     * Shows the back button with the given drawable; null hides it.
     */
    public void setBackButtonDrawable(Drawable drawable) {
        if (drawable == null) {
            if (backButtonImageView != null) {
                backButtonImageView.setVisibility(GONE);
            }
            return;
        }
        createBackButtonImage();
        backButtonImageView.setVisibility(VISIBLE);
        backButtonImageView.setImageDrawable(drawable);
    }

    public ActionBarMenu createMenu() {
        if (menu != null) {
            // A second call returns the same menu instead of adding another.
            return menu;
        }
        menu = new ActionBarMenu(getContext(), this);
        addView(menu, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.MATCH_PARENT, Gravity.RIGHT | Gravity.TOP));
        return menu;
    }

    public void setActionBarMenuOnItemClick(ActionBarMenuOnItemClick listener) {
        actionBarMenuOnItemClick = listener;
    }

    public void setTitle(CharSequence value) {
        title = value;
        updateTitle();
    }

    public void setTitleColor(int color) {
        titleTextView.setTextColor(color);
    }

    public void setSubtitle(CharSequence value) {
        subtitleTextView.setText(value);
        // Null or empty text hides the subtitle, so the title centers alone.
        subtitleTextView.setVisibility(TextUtils.isEmpty(value) ? GONE : VISIBLE);
    }

    public void setSubtitleColor(int color) {
        subtitleTextView.setTextColor(color);
    }

    public void setAllowOverlayTitle(boolean value) {
        allowOverlayTitle = value;
        updateTitle();
    }

    /**
     * Text shown in place of the title while overlay titles are allowed; null shows the title
     * again.
     */
    public void setTitleOverlayText(String text) {
        overlayText = text;
        updateTitle();
    }

    private void updateTitle() {
        // Example: with allowOverlayTitle true and overlay "Connecting", the overlay shows; with
        // it false, the overlay is kept but the title shows; null text hides the view.
        CharSequence text = allowOverlayTitle && overlayText != null ? overlayText : title;
        titleTextView.setText(text);
        titleTextView.setVisibility(text != null ? VISIBLE : GONE);
    }

    public void setItemsBackgroundColor(int color, boolean actionMode) {
        // Stored so the back button and items created later also get this color.
        itemsBackgroundColor = color;
        if (backButtonImageView != null) {
            backButtonImageView.setBackground(createItemBackground(color));
        }
        if (menu != null) {
            // Existing menu items get new backgrounds here.
            menu.updateItemsBackgroundColor();
        }
    }

    Drawable createItemBackground() {
        // Each call makes a new drawable, so every view keeps its own pressed state.
        return createItemBackground(itemsBackgroundColor);
    }

    public boolean isSearchFieldVisible() {
        return menu != null && menu.isSearchFieldVisible();
    }

    public void closeSearchField() {
        if (menu != null) {
            // The open search item may refuse to close if its listener says so.
            menu.closeSearchField();
        }
    }

    void onSearchFieldVisibilityChanged(boolean visible) {
        // The title is hidden while the search field is open and shown again when it closes.
        titleContainer.setVisibility(visible ? GONE : VISIBLE);
        // The open search field takes the whole bar right of the back button.
        LayoutParams layoutParams = (LayoutParams) menu.getLayoutParams();
        layoutParams.width = visible ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        // Example: with search open, the menu spans the bar from dp(54); when closed, it wraps its
        // items again with no margin.
        layoutParams.leftMargin = visible ? AndroidUtilities.dp(54) : 0;
        menu.setLayoutParams(layoutParams);
    }

    void onMenuItemClick(int id) {
        // Called for plain menu items and for sub items chosen from a popup.
        if (actionBarMenuOnItemClick != null) {
            actionBarMenuOnItemClick.onItemClick(id);
        }
    }
}
