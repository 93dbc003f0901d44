/*
 * Hosts a set of full-screen pages in one FrameLayout under a custom action bar and shows one page
 * at a time. Value pages (V) come from onCreateValueViews and input pages come from
 * onCreateInputItemView; each set is kept in its own SparseArray keyed by int. The fields
 * currentPage and currentInputView together pick which array the visible page belongs to.
 * openNextPage and setPage swap the visible page, either with a horizontal slide or instantly, and
 * update the title, back button, done button and per-page menu item. Back presses and action-bar
 * clicks are passed to the current page first, and saveSelfArgs writes the current page state to
 * SharedPreferences.
 */
package com.welritor.android.ui.input;

import android.animation.Animator;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.R;
import com.welritor.android.log.FileLog;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.ActionBar.ActionBarMenu;
import com.welritor.android.ui.ActionBar.ActionBarMenuItem;
import com.welritor.android.ui.ActionBar.BackDrawable;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.Components.SlideView;
import com.welritor.android.ui.base.DarkActionBarActivity;
import com.welritor.android.ui.input.pages.InputPage;
import com.welritor.android.ui.input.pages.PageDelegate;
import com.welritor.android.ui.input.template.IPageTemplate;
import com.welritor.android.www.XConnectionManager;

/**
 * 输入框基础页面
 * <p/>
 */
public abstract class PageInputBaseActivity<V extends InputPage> extends DarkActionBarActivity implements
        PageDelegate {

    /**
     * Item id of the done (next) button. The click handler checks this id before anything else;
     * per-page menu items use their page key as their item id.
     */
    protected static final int MENU_ID_DONE = 999;

    /**
     * Every value page and input page is a child of this container. Each is full-size at the
     * top-left, and all but the current one are hidden.
     */
    protected FrameLayout inputPagesContainer;
    protected ActionBarMenu actionBarMenu;
    protected ActionBarMenuItem doneMenu;

    /**
     * Value pages, keyed by page key. SparseArray keeps its entries in ascending key order, which
     * is the order findValuePageByPosition uses.
     */
    protected final SparseArray<V> valueViews = new SparseArray<>();
    /**
     * Input pages, keyed by page key. A page is looked up here only while currentInputView is not
     * -1.
     */
    protected final SparseArray<InputPage> inputViews = new SparseArray<>();

    /**
     * Key of the visible page, looked up in inputViews or valueViews depending on
     * currentInputView.
     */
    private int currentPage = 0;
    /**
     * Equals currentPage while an input page is visible and is -1 otherwise.
     */
    private int currentInputView = -1;

    protected final boolean checkFromInputPage() {
        return currentInputView != -1;
    }


    /**
     * Reuses the menu item whose id is the page key, or creates it with the page menu icon. It is
     * made visible and its sub-items are cleared so that the page can rebuild them in
     * onCreatePageMenu.
     */
    private ActionBarMenuItem obtainMenuItem(int menuId) {
        ActionBarMenuItem item = actionBarMenu.getItem(menuId);
        if (item == null) {
            item = actionBarMenu.addItem(menuId, getPageMenuIconResId());
        }
        item.setVisibility(View.VISIBLE);
        item.clearSubItems();
        return item;
    }

    /**
     * Calls onDestroyActivity on every non-null page in both arrays. It runs from the finishing
     * back path and again from onDestroy.
     */
    private void destroyInputPages() {
        int count = valueViews.size();
        V vPage;
        for (int a = 0; a < count; a++) {
            vPage = valueViews.valueAt(a);
            if (vPage != null) {
                vPage.onDestroyActivity();
            }
        }
        count = inputViews.size();
        InputPage page;
        for (int a = 0; a < count; a++) {
            page = inputViews.valueAt(a);
            if (page != null) {
                page.onDestroyActivity();
            }
        }
    }

    /**
     * For example, going from page 0 to page 2 hides menu item 0, shows done only if page 2 needs
     * a next button, and builds item 2 only if page 2 asks for a page menu.
     */
    private void updatePageMenu(final int oldPage, int page, final InputPage newPage) {
        doneMenu.setVisibility(newPage.needNextButton() ? View.VISIBLE : View.GONE);
        hideMenuItem(oldPage);
        if (newPage.needPageMenu()) {
            newPage.onCreatePageMenu(obtainMenuItem(page));
        }
    }

    /**
     * Flattens a Bundle into preference entries. Strings and ints are stored, nested Bundles
     * recurse, and all other value types are skipped. For example, {"a": {"b": "x"}, "c": 1}
     * becomes "a_|_b"="x" and "c"=1.
     */
    private void writeBundleToEditor(Bundle inBundle, SharedPreferences.Editor editor, String preKey) {
        Object obj;
        String newKey;
        for (String key : inBundle.keySet()) {
            obj = inBundle.get(key);
            if (obj instanceof String) {
                newKey = preKey != null ? preKey + "_|_" + key : key;
                editor.putString(newKey, (String) obj);
            } else if (obj instanceof Integer) {
                newKey = preKey != null ? preKey + "_|_" + key : key;
                editor.putInt(newKey, (Integer) obj);
            } else if (obj instanceof Bundle) {
                // The nested call receives only this key as its prefix, so a deeper level is
                // prefixed by its direct parent's key alone, not the whole path.
                writeBundleToEditor((Bundle) obj, editor, key);
            }
        }
    }


    /**
     * Hides the menu item whose id is this page key, if one was ever created.
     */
    private void hideMenuItem(int page) {
        final View view = actionBarMenu.getItem(page);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Fallback for menu ids that are neither back nor done and that the current page did not
     * consume.
     */
    protected void onActionBarMenuClick(int id) {
    }

    @Override
    public void onBackPressed() {
        // If the current page reports needFinish, the pages are destroyed and the activity
        // finishes. Otherwise the page handles the back press itself. With no current page,
        // nothing happens.
        boolean finish = false;
        final InputPage currPage = getCurrPage();
        if (currPage != null) {
            if (currPage.needFinish()) {
                // 处理完成消息
                destroyInputPages();
                finish = true;
            } else {
                currPage.onBackPressed();
            }
        }
        if (finish) {
            needFinishActivity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the window neither resizes nor pans when the keyboard
        // opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        super.onCreate(savedInstanceState);

        onCreateBeing();

        // A non-null pair puts pair.first below the action bar and nests the pages container
        // inside pair.second. A null pair puts the container directly below the action bar.
        Pair<ViewGroup, ViewGroup> pair = onCreateCustomRootView();

        LinearLayout actionBarContainer = new ActionBarLayout.LinearLayoutContainer(this);
        final ActionBar mActionBar = new ActionBar(this);

        actionBarContainer.addView(mActionBar);

        inputPagesContainer = new FrameLayout(this);
        if (pair != null) {
            actionBarContainer.addView(pair.first, LayoutHelper.createLinear(-1, -1));
            pair.second.addView(inputPagesContainer, LayoutHelper.createLinear(-1, -1));
        } else {
            actionBarContainer.addView(inputPagesContainer, LayoutHelper.createLinear(-1, -1));
        }
        setContentView(actionBarContainer, mActionBar);

        actionBarMenu = mActionBar.createMenu();
        // The done item is added before any page menu item, so it keeps its position in the menu.
        doneMenu = actionBarMenu.addItem(MENU_ID_DONE, getDoneMenuIconResId());

        mActionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // Id -1 is routed to the back handling, the same as the system back key.
                if (id == -1) {
                    onBackPressed();
                } else if (id == MENU_ID_DONE) {
                    final SlideView currentPage = getCurrPage();
                    if (currentPage != null) {
                        currentPage.onNextPressed();
                    }
                } else {
                    // A page with a page menu gets the click first; if it returns true,
                    // onActionBarMenuClick is skipped.
                    final InputPage currPage = getCurrPage();
                    if (currPage != null) {
                        if (currPage.needPageMenu()) {
                            if (currPage.onActionBarMenuPressed(id)) {
                                return;
                            }
                        }
                    }
                    PageInputBaseActivity.this.onActionBarMenuClick(id);
                }
            }
        });

        // Runs after the content view, menu and click handler exist, so it can call
        // onCreateInputViews.
        onCreateAfter();
    }

    protected void onCreateBeing() {

    }

    protected Pair<ViewGroup, ViewGroup> onCreateCustomRootView() {
        return null;
    }

    protected abstract InputPage onCreateInputItemView(int fKey);


    /**
     * Rebuilds all pages. It needs inputPagesContainer, so it must run after onCreate has built
     * the layout, and the start key must name an existing value page because p is dereferenced.
     */
    protected final void onCreateInputViews(int[] inputViewsKey) {
        inputViews.clear();
        inputPagesContainer.removeAllViews();

        // The returned array is copied entry by entry into valueViews, and a null return leaves no
        // value pages.
        SparseArray<V> viewsValue = onCreateValueViews();
        valueViews.clear();
        if (viewsValue != null) {
            for (int i = 0; i < viewsValue.size(); i++) {
                valueViews.put(viewsValue.keyAt(i), viewsValue.valueAt(i));
            }
        }
        int count = valueViews.size();
        V vPage;
        for (int a = 0; a < count; a++) {
            vPage = valueViews.valueAt(a);
            // Each page starts hidden and is forced to MATCH_PARENT at the top-left, so its x
            // position is 0 at rest and the slide offsets in setPage are measured from the
            // container edge.
            vPage.setVisibility(View.GONE);
            inputPagesContainer.addView(vPage);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vPage.getLayoutParams();
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            vPage.setLayoutParams(layoutParams);
        }

        // One input page per key. A repeated key replaces the earlier entry, so only the last page
        // for that key is added to the container.
        for (int key : inputViewsKey) {
            inputViews.put(key, onCreateInputItemView(key));
        }
        count = inputViews == null ? 0 : inputViews.size();
        InputPage page;
        for (int a = 0; a < count; a++) {
            page = inputViews.valueAt(a);
            page.setVisibility(View.GONE);
            inputPagesContainer.addView(page);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) page.getLayoutParams();
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            page.setLayoutParams(layoutParams);
        }

        ActionBar actionBar = getMyActionBar();

        this.currentPage = getStartValuePageKey();
        final V p = findValuePage(currentPage);
        actionBar.setBackButtonDrawable(p.needBackButton() ? new BackDrawable(false) : null);
        actionBar.setTitle(p.getHeaderName());

        // Reset so that openNextPage may select an input page if the start key is also in
        // inputViews. The false flag means the page is shown without animation.
        currentInputView = -1;
        openNextPage(currentPage, false, null, null, false);
    }

    protected int getBackButtonIconResId() {
        return R.drawable.ic_arrow_back_white_24dp;
    }

    /**
     * Key of the first value page shown by onCreateInputViews.
     */
    protected int getStartValuePageKey() {
        return 0;
    }

    /**
     * 获取下一步按钮图标
     *
     * @return 按钮图标ID
     */
    protected int getDoneMenuIconResId() {
        return R.drawable.ic_check_white_24dp;
    }

    /**
     * 创建值页面集合
     */
    protected abstract SparseArray<V> onCreateValueViews();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the network requests registered under this activity before the pages are
        // destroyed.
        XConnectionManager.getInstance().cancelRequest(this);
        destroyInputPages();
    }


    protected void onCreateAfter() {

    }

    protected void onPageChanged(int newPage) {

    }

    /**
     * Returns the visible page from whichever array currentInputView selects, or null if the key
     * is not there.
     */
    protected InputPage getCurrPage() {
        return getPage(currentPage);
    }

    protected int getCurrentInputPage() {
        return currentInputView;
    }


    /**
     * 获取页面中的功能按钮的图标
     *
     * @return 图标ID
     */
    protected int getPageMenuIconResId() {
        return R.drawable.ic_more_vert_white_24dp;
    }


    protected InputPage getInputPage(int key) {
        return inputViews.get(key);
    }

    /**
     * Selects inputViews when isInputPage is true and valueViews otherwise.
     */
    protected InputPage getPage(int key, boolean isInputPage) {
        if (isInputPage) {
            return findInputPage(key);
        } else {
            return findValuePage(key);
        }
    }

    /**
     * Looks the key up in the array of the page type currently shown.
     */
    protected InputPage getPage(int key) {
        return getPage(key, currentInputView != -1 ? true : false);
    }

    protected final InputPage findInputPage(int key) {
        return inputViews.get(key);
    }

    /**
     * Returns null for an unknown key instead of calling get directly.
     */
    protected final V findValuePage(int key) {
        if (inValueViews(key)) {
            return valueViews.get(key);
        }
        return null;
    }

    /**
     * Position is an index in ascending key order, not a key. Out-of-range positions give null.
     */
    protected final V findValuePageByPosition(int position) {
        if (position < 0 || position >= valueViews.size()) {
            return null;
        }
        return valueViews.valueAt(position);
    }

    /**
     * Does not replace an existing key and returns false in that case. A new page is added hidden
     * and laid out like those in onCreateInputViews.
     */
    protected final boolean newValuePage(int key, V value) {
        if (inValueViews(key)) {
            return false;
        }

        valueViews.put(key, value);
        value.setVisibility(View.GONE);
        inputPagesContainer.addView(value);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) value.getLayoutParams();
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        value.setLayoutParams(layoutParams);

        return true;
    }

    /**
     * Removes the view from the container and the key from valueViews. Unknown keys are ignored.
     */
    protected final void removeValuePage(int key) {
        if (inValueViews(key)) {
            final V newValuePage = findValuePage(key);
            if (newValuePage != null) {
                inputPagesContainer.removeView(newValuePage);
            }
            valueViews.remove(key);
        }
    }

    protected final boolean inValueViews(int key) {
        return valueViews.indexOfKey(key) >= 0 ? true : false;
    }


    protected final boolean inInputViews(int key) {
        return inputViews.indexOfKey(key) >= 0 ? true : false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Besides the default state, the current page state is also written to SharedPreferences.
        saveSelfArgs(outState);
    }

    /**
     * 切换到其他页面时，做相应的操作
     */
    protected abstract void onTogglePage(int oldPage, int newPage);

    /**
     * An input page is chosen only when no input page is showing and the key exists in inputViews.
     * For example, with input page 5 and value page 5 both present, opening 5 from a value page
     * shows the input page, and opening 5 from that input page shows the value page.
     */
    protected void openNextPage(int key, boolean value, IPageTemplate template, Bundle params, boolean isPostBack) {
        boolean canInput = false;
        if (!checkFromInputPage() && inInputViews(key)) {
            canInput = true;
        }
        setPage(key, canInput, value, template, params, isPostBack);
    }

    /**
     * 保存当前页面状态
     */
    public void saveSelfArgs(Bundle outState) {
        try {
            Bundle currentBundle = new Bundle();
            currentBundle.putInt("currPage", currentPage);
            currentBundle.putInt("currentInputView", currentInputView);
            InputPage page = getPage(currentPage);
            page.saveStateParams(currentBundle);

            String key = "page_input_cache";
            SharedPreferences preferences = getSharedPreferences(key, MODE_PRIVATE);
            SharedPreferences.Editor edit = preferences.edit();
            edit.clear();
            writeBundleToEditor(currentBundle, edit, null);
            edit.commit();
        } catch (Exception e) {
            FileLog.e("welritor", e);
        }
    }


    /**
     * Both branches read the outgoing page while currentPage still holds the old key, then update
     * currentPage and currentInputView before onPageChanged, the params call, the menu update,
     * onTogglePage and onShow. The callbacks therefore see the new page, and setParams receives
     * the previous key.
     */
    public void setPage(int page, boolean canInput, boolean checkPage, IPageTemplate template, Bundle params, boolean isPostBack) {
        int prevPage = currentPage;
        boolean useInputPage = currentInputView != -1;
        // Slides only when checkPage is true and the API level is above 13; otherwise the pages
        // are swapped instantly.
        if (checkPage && Build.VERSION.SDK_INT > 13) {
            final InputPage outPage = getPage(prevPage, useInputPage);
            final InputPage inPage = getPage(page, canInput);
            currentPage = page;
            currentInputView = canInput ? page : -1;
            ActionBar mActionBar = getMyActionBar();
            mActionBar.setBackButtonImage(inPage.needBackButton() ? getBackButtonIconResId() : 0);
            onPageChanged(currentPage);
            // A post-back (return) transition gets setBackParams without the previous key; a
            // forward transition gets setParams with it.
            if (isPostBack) {
                inPage.setBackParams(template, params);
            } else {
                inPage.setParams(template, prevPage, params);
            }
            String timeString = inPage.getHeaderName();

            setActionBarTitle(mActionBar, timeString);

            updatePageMenu(prevPage, page, inPage);

            onTogglePage(prevPage, page);

            inPage.onShow();

            // With a display width of 1080, going forward starts the incoming page at x 1080 and
            // slides the outgoing page to -1080. A post-back starts at -1080 and slides the
            // outgoing page to 1080. Both animations run for 300 ms.
            inPage.setX(isPostBack ? -AndroidUtilities.displaySize.x : AndroidUtilities.displaySize.x);
            outPage.animate()
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animationStart) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animationEnd) {
                            // When the outgoing page's slide ends, it is hidden and moved back to
                            // x 0, so it starts from rest the next time it is shown.
                            outPage.setVisibility(View.GONE);
                            outPage.setX(0);
                        }

                        @Override
                        public void onAnimationCancel(Animator animationCanceled) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animationRepeat) {
                        }
                    }).setDuration(300)
                    .translationX((isPostBack ? AndroidUtilities.displaySize.x : -AndroidUtilities.displaySize.x))
                    .start();
            inPage.animate()
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animationStart) {
                            // The incoming page becomes visible only when its slide starts, after
                            // being placed off screen.
                            inPage.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animationEnd) {
                        }

                        @Override
                        public void onAnimationCancel(Animator animationCanceled) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animationRepeat) {
                        }
                    })
                    .setDuration(300)
                    .translationX(0)
                    .start();
        } else {
            final InputPage inPage = getPage(page, canInput);
            ActionBar mActionBar = getMyActionBar();
            mActionBar.setBackButtonImage(inPage.needBackButton() ? getBackButtonIconResId() : 0);
            // Looked up before currentPage changes, so this is the page being left. When page
            // equals the current key, the same view is hidden and then shown again.
            final View visibleView = getPage(currentPage, useInputPage);
            visibleView.setVisibility(View.GONE);
            currentPage = page;
            currentInputView = canInput ? page : -1;
            onPageChanged(currentPage);

            if (isPostBack) {
                inPage.setBackParams(template, params);
            } else {
                inPage.setParams(template, prevPage, params);
            }
            inPage.setVisibility(View.VISIBLE);
            String timeString = inPage.getHeaderName();

            setActionBarTitle(mActionBar, timeString);

            updatePageMenu(prevPage, page, inPage);

            onTogglePage(prevPage, page);

            inPage.onShow();
        }

    }

    public void needFinishActivity() {
        finish();
    }

    public void needShowAlert(String title, String text) {
        // A null text shows no dialog. The single button has no listener, so it only closes the
        // dialog.
        if (text == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(text);
        builder.setPositiveButton("确定", null);
        showDialog(builder.create());
    }

    @Override
    public void gotoPage(int page, boolean canInput, IPageTemplate template, Bundle params, boolean isPostBack) {
        // The flag named canInput here reaches openNextPage as value and then setPage as
        // checkPage, so it controls animation. Whether the target is an input page is decided
        // inside openNextPage.
        openNextPage(page, canInput, template, params, isPostBack);
    }


    /**
     * Reorders its arguments for the main setPage: animated becomes checkPage, and params is
     * always null.
     */
    public void setPage(int page, boolean animated, boolean canInput, IPageTemplate template, boolean isPostBack) {
        setPage(page, canInput, animated, template, null, isPostBack);
    }
}
