/*
 * Hosts a stack of full-screen pages in one FrameLayout and shows exactly one of them at a time,
 * for a multi-step input flow. Pages live in two keyed registries: value pages supplied by the
 * subclass and input pages built from a key array. The pair currentPage and currentInputIndex
 * decides which registry a key is looked up in, and setPage swaps the visible page, by a sliding
 * animation or an instant switch, while updating the title, the back icon, the done item and the
 * per-page menu. onCreate captures the activity, onCreateView builds the bars and the container,
 * and the subclass then calls onCreateInputViews to fill the registries and show the start page.
 * On save, the current page key, the mode and the page's own params are written to
 * SharedPreferences.
 */
package com.welritor.android.ui.input;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.R;
import com.welritor.android.log.FileLog;
import com.welritor.android.rx.rxbinding.RxViewAction;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.ActionBar.ActionBarMenu;
import com.welritor.android.ui.ActionBar.ActionBarMenuItem;
import com.welritor.android.ui.ActionBar.BackDrawable;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.Components.SlideView;
import com.welritor.android.ui.cells.ActionCell;
import com.welritor.android.ui.input.pages.InputPage;
import com.welritor.android.ui.input.pages.Page;
import com.welritor.android.ui.input.pages.PageDelegate;
import com.welritor.android.ui.input.template.IPageTemplate;
import com.welritor.android.www.XConnectionManager;

import java.util.Set;

import rx.functions.Action1;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * Subclasses provide the value pages through onCreateValueViews, the input pages through
 * onCreateInputItemView, an optional wrapper through createRootView, and react to switches in
 * onTogglePage. Pages reach back through PageDelegate.gotoPage.
 */
public abstract class PageInputBaseFragment<V extends InputPage> extends Fragment implements PageDelegate {

    /**
     * Item id of the action-bar done button, which the click handler routes to the current page's
     * onNextPressed. Page keys also serve as page-menu item ids, so they share one id space with
     * this value and with -1, which is treated as back.
     */
    protected static final int MENU_ID_DONE = 999;
    /**
     * Value pages by key, looked up while currentInputIndex is -1. SparseArray iteration order is
     * ascending by key, which is what findValuePageByPosition indexes.
     */
    protected final SparseArray<V> valueViews = new SparseArray<>();
    /**
     * Input pages by key, looked up while currentInputIndex is not -1. The same key may exist in
     * both maps, and the current mode decides which page it resolves to.
     */
    protected final SparseArray<InputPage> inputViews = new SparseArray<>();
    protected FrameLayout inputPagesContainer;// 页面容器
    protected ActionBarMenu actionBarMenu;
    protected ActionBarMenuItem doneMenu;
    /**
     * Captured in onCreate and used for views, dialogs, preferences and finish(). It is null
     * before onCreate.
     */
    protected Activity context;
    private ActionBar actionBar;
    private LinearLayout bottomBar;// 底部按钮栏
    // 隐藏ActionBar时显示的标题
    private TextView headerTextView;
    /**
     * Key of the visible page. Whether it refers to valueViews or inputViews depends on
     * currentInputIndex.
     */
    private int currentPage = 0;
    /**
     * -1 while a value page is shown; otherwise setPage sets it equal to the current page key.
     */
    private int currentInputIndex = -1;

    /**
     * Reuses the item with this id, or creates it with the page-menu icon, then shows it and
     * clears its sub-items so that onCreatePageMenu always starts from an empty list.
     */
    private ActionBarMenuItem getPageMenuItem(int pageMenu) {
        ActionBarMenuItem pageMenuItem = actionBarMenu.getItem(pageMenu);
        if (pageMenuItem == null) {
            pageMenuItem = actionBarMenu.addItem(pageMenu, getPageMenuIconResId());
        }
        pageMenuItem.setVisibility(View.VISIBLE);
        pageMenuItem.clearSubItems();
        return pageMenuItem;
    }

    /**
     * 页面销毁
     */
    private void destroyInputPages() {
        // Calls onDestroyActivity on every non-null page in both registries. It is reached from
        // onBackPressed when the page asks to finish, and from onDestroy.
        final int valueSize = valueViews.size();
        for (int i = 0; i < valueSize; i++) {
            InputPage inputPage = valueViews.valueAt(i);
            if (inputPage != null) {
                inputPage.onDestroyActivity();
            }
        }

        final int inputSize = inputViews.size();
        for (int i = 0; i < inputSize; i++) {
            InputPage inputPage = inputViews.valueAt(i);
            if (inputPage != null) {
                inputPage.onDestroyActivity();
            }
        }
    }

    /**
     * 更新页面菜单
     *
     * @param tagPage 需要隐藏的菜单Id
     * @param tag     菜单Id
     * @param page    页面
     */
    private void updatePageMenu(int tagPage, int tag, InputPage page) {
        // The done item follows the page's needNextButton. The previous page's menu item is hidden
        // before the new one is filled, so when both keys are equal the item ends up visible
        // again.
        doneMenu.setVisibility(page.needNextButton() ? View.VISIBLE : View.GONE);
        hideMenuItem(tagPage);
        if (page.needPageMenu()) {
            page.onCreatePageMenu(getPageMenuItem(tag));
        }
    }

    /**
     * 写Bundle到SharedPreferences中
     *
     * @param keyPrefix 键前缀，为null时不加前缀
     */
    private void writeBundleToEditor(Bundle bundle, SharedPreferences.Editor editor, String keyPrefix) {
        // Only String and Integer values are stored, and other types are dropped. A nested Bundle
        // is flattened with its own key as prefix, e.g. {"a": {"x": "1"}} gives key "a_|_x".
        // Deeper levels use only the immediate parent key, so {"p": {"q": {"r": 5}}} gives
        // "q_|_r".
        Set<String> keys = bundle.keySet();
        for (String key : keys) {
            Object object = bundle.get(key);
            if (object instanceof String) {
                String newKey = keyPrefix == null ? key : keyPrefix + "_|_" + key;
                editor.putString(newKey, (String) object);
            } else if (object instanceof Integer) {
                String newKey = keyPrefix == null ? key : keyPrefix + "_|_" + key;
                editor.putInt(newKey, (Integer) object);
            } else if (object instanceof Bundle) {
                writeBundleToEditor((Bundle) object, editor, key);
            }
        }
    }

    private void hideMenuItem(int id) {
        // Nothing happens for an id whose item was never created.
        View view = actionBarMenu.getItem(id);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 判断当前页面是否是输入页
     */
    protected final boolean checkFromInputPage() {
        return currentInputIndex != -1;
    }

    /**
     * 创建包裹页面容器的根视图，返回null时直接使用页面容器
     *
     * @param content 页面容器
     */
    protected abstract ViewGroup createRootView(View content);

    /**
     * Returns null for a key that was never registered.
     */
    protected final InputPage findInputPage(int pagekey) {
        return inputViews.get(pagekey);
    }

    /**
     * 根据Key获取Value视图
     *
     * @param pagekey 页面Key
     */
    protected final V findValuePage(int pagekey) {
        if (inValueViews(pagekey)) {
            return valueViews.get(pagekey);
        }
        return null;
    }

    protected final V findValuePageByPosition(int position) {
        // position is an index into key-sorted order, not a key. Out-of-range positions return
        // null.
        if (position >= 0 && position < valueViews.size()) {
            return valueViews.valueAt(position);
        }
        return null;
    }

    /**
     * A null or empty result makes the bottom-bar back button fall back to "返回".
     */
    protected String getBackBtnText() {
        return null;
    }

    /**
     * @return 返回按钮图标
     */
    protected int getBackButtonIconResId() {
        return R.drawable.ic_arrow_back_white_24dp;
    }

    /**
     * Opaque white ARGB, applied to the fragment's root layout.
     */
    protected int getContentBackgroundColor() {
        return 0xffffffff;
    }

    /**
     * Resolves currentPage in whichever registry the current mode selects, so it can return null
     * if the key is missing there.
     */
    protected InputPage getCurrPage() {
        return getPage(currentPage);
    }

    /**
     * 获取当前Input页面KeyIndex
     *
     * @return 当前Input页面KeyIndex
     */
    protected int getCurrentInputPage() {
        return currentInputIndex;
    }

    protected String getDoneBtnText() {
        return null;
    }

    /**
     * @return 完成按钮图标
     */
    protected int getDoneMenuIconResId() {
        return R.drawable.ic_check_white_24dp;
    }

    protected InputPage getInputPage(int pageKey) {
        return inputViews.get(pageKey);
    }

    protected ActionBar getMyActionBar() {
        return actionBar;
    }

    /**
     * Uses the current mode, not the key's own membership, to pick the registry.
     */
    protected InputPage getPage(int pagekey) {
        return getPage(pagekey, currentInputIndex != -1);
    }

    /**
     * @param fromInput 是否来自于Input页面
     */
    protected InputPage getPage(int pageKey, boolean fromInput) {
        if (fromInput) {
            return findInputPage(pageKey);
        } else {
            return findValuePage(pageKey);
        }
    }

    /**
     * @return 页面菜单图标
     */
    protected int getPageMenuIconResId() {
        return R.drawable.ic_more_vert_white_24dp;
    }

    /**
     * 获取起始值页面的Key
     */
    protected int getStartValuePageKey() {
        return 0;
    }

    /**
     * Forwards page-driven navigation. ignorePreviousPage becomes fromInjectRef in setPage,
     * meaning a backward slide and setBackParams instead of setParams.
     */
    @Override
    public void gotoPage(int pageKey, boolean needInput, IPageTemplate template, Bundle params, boolean ignorePreviousPage) {
        openNextPage(pageKey, needInput, template, params, ignorePreviousPage);
    }

    /**
     * 判断当前Key是否是InputKey
     */
    protected final boolean inInputViews(int pageKey) {
        return inputViews.indexOfKey(pageKey) >= 0;
    }

    /**
     * 判断当前Key是否是ValueKey
     */
    protected final boolean inValueViews(int pageKey) {
        return valueViews.indexOfKey(pageKey) >= 0;
    }

    /**
     * 是否使用actionbar
     */
    protected boolean needActionBar() {
        return true;
    }

    public void needFinishActivity() {
        // Does nothing before onCreate has stored the activity.
        if (context != null) {
            context.finish();
        }
    }

    public void needShowAlert(String header, String text) {
        // A null message shows no dialog; a null header only omits the title.
        if (text == null) {
            return;
        }
        new AlertDialog.Builder(context).setTitle(header).setMessage(text).setPositiveButton("确定", null).show();
    }

    /**
     * 添加可视化InputPage
     *
     * @param pageKey 页面Key
     * @param page    页面
     * @return 返回是否添加成功
     */
    protected final boolean newValuePage(int pageKey, final V page) {
        // Rejects a duplicate key with false and leaves the existing page in place. A new page is
        // added hidden and full size, and stays hidden until setPage shows it.
        if (inValueViews(pageKey)) {
            return false;
        }
        valueViews.put(pageKey, page);
        page.setVisibility(View.GONE);
        inputPagesContainer.addView(page);
        // After addView to a FrameLayout the child carries FrameLayout.LayoutParams, which is why
        // the cast holds.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) page.getLayoutParams();
        layoutParams.width = MATCH_PARENT;
        layoutParams.height = MATCH_PARENT;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        page.setLayoutParams(layoutParams);
        return true;
    }

    /**
     * 菜单点击事件
     *
     * @param id 菜单Id
     */
    protected void onActionBarMenuClick(int id) {

    }

    public void onBackPressed() {
        // A page that answers needFinish tears all pages down and the activity is finished.
        // Otherwise the page handles back itself. With no current page nothing happens.
        boolean finished = false;
        InputPage currInputPage = getCurrPage();
        if (currInputPage != null) {
            if (currInputPage.needFinish()) {
                destroyInputPages();
                finished = true;
            } else {
                currInputPage.onBackPressed();
            }
        }

        if (finished) {
            needFinishActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the onCreateBeing hook so that subclasses can use the activity there.
        context = getActivity();
        onCreateBeing();
    }

    protected void onCreateAfter() {

    }

    protected void onCreateBeing() {

    }

    protected Pair<ViewGroup, ViewGroup> onCreateCustomRootView() {
        return null;
    }

    /**
     * 根据Key来创建Input视图
     */
    protected abstract InputPage onCreateInputItemView(int keyType);

    /**
     * 初始化输入项列表
     */
    protected final void onCreateInputViews(int[] inputPages) {

        // 清空列表，后续新建
        inputViews.clear();
        // Both registries and the container are emptied first, so this method can rebuild the
        // whole set. Value pages are added to the container before input pages.
        inputPagesContainer.removeAllViews();

        final SparseArray<V> pages = onCreateValueViews();
        valueViews.clear();
        if (pages != null) {
            for (int i = 0; i < pages.size(); i++) {
                final int valueKey = pages.keyAt(i);
                final V page = pages.valueAt(i);
                valueViews.put(valueKey, page);
            }
        }
        final int valueCount = valueViews.size();
        for (int i = 0; i < valueCount; i++) {
            final Page page = (Page) valueViews.valueAt(i);
            page.setVisibility(View.GONE);
            inputPagesContainer.addView(page);
            final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) page.getLayoutParams();
            layoutParams.width = MATCH_PARENT;
            layoutParams.height = MATCH_PARENT;
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            page.setLayoutParams(layoutParams);
        }
        // One view is created per key. A repeated key replaces the earlier view in the map before
        // anything is added, so only the last one reaches the container.
        for (int page : inputPages) {
            inputViews.put(page, onCreateInputItemView(page));
        }
        final int inputCount = inputViews == null ? 0 : inputViews.size();
        for (int i = 0; i < inputCount; i++) {
            Page page = (Page) inputViews.valueAt(i);
            page.setVisibility(View.GONE);
            inputPagesContainer.addView(page);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) page.getLayoutParams();
            layoutParams.width = MATCH_PARENT;
            layoutParams.height = MATCH_PARENT;
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            page.setLayoutParams(layoutParams);
        }
        ActionBar actionBar = getMyActionBar();
        // The start key must exist in valueViews, because its page is dereferenced right below to
        // set the back icon and title.
        currentPage = getStartValuePageKey();

        final SlideView sv = findValuePage(currentPage);
        actionBar.setBackButtonDrawable(sv.needBackButton() ? new BackDrawable(false) : null);
        actionBar.setTitle(sv.getHeaderName());

        headerTextView.setText(sv.getHeaderName());

        // Mode reset to value before the first switch. openNextPage still picks the input page if
        // the start key is also an input key. needInput is false, so the instant path hides the
        // same key's value page and then shows the target.
        currentInputIndex = -1;
        openNextPage(currentPage, false, null, null, false);
    }

    /**
     * 初始化值类型列表
     */
    protected abstract SparseArray<V> onCreateValueViews();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Vertical stack: action bar, fallback header text, page container and bottom bar.
        // onSetupActionBar runs before the menu exists.
        LinearLayout fragmentView = new ActionBarLayout.LinearLayoutContainer(context);
        fragmentView.setBackgroundColor(getContentBackgroundColor());

        actionBar = new ActionBar(context);
        actionBar.setVisibility(needActionBar() ? View.VISIBLE : View.GONE);
        fragmentView.addView(actionBar, LayoutHelper.createLinear(MATCH_PARENT, WRAP_CONTENT));
        onSetupActionBar(actionBar);

        headerTextView = new TextView(context);
        headerTextView.setTextColor(0xFF212121);
        headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        headerTextView.setSingleLine();
        // The plain header appears only when the action bar is turned off; setPage later shows it
        // only on input pages.
        headerTextView.setVisibility(needActionBar() ? View.GONE : View.VISIBLE);
        headerTextView.setEllipsize(TextUtils.TruncateAt.END);// 超出省略

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, with 16dp side and 8dp vertical margins.
        fragmentView.addView(headerTextView, LayoutHelper.createLinear(-1, -2, 16, 8, 16, 8));

        inputPagesContainer = new FrameLayout(context);

        ViewGroup customRootView = createRootView(inputPagesContainer);
        // Height 0 with weight 1 lets the container, or its wrapper, take all space left by the
        // bars.
        fragmentView.addView(customRootView != null ? customRootView : inputPagesContainer, LayoutHelper.createLinear(MATCH_PARENT, 0, 1.0f));
        actionBarMenu = actionBar.createMenu();
        doneMenu = actionBarMenu.addItem(MENU_ID_DONE, getDoneMenuIconResId());
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // -1 is handled as the back action and goes through the same path as the bottom
                // back button.
                if (id == -1) {
                    onBackPressed();
                } else if (id == MENU_ID_DONE) {
                    SlideView slideView = getCurrPage();
                    if (slideView != null) {
                        slideView.onNextPressed();
                    }
                } else {
                    InputPage page = getCurrPage();
                    // The current page gets the click first. The fragment hook runs when there is
                    // no page, when the page has no page menu, or when the page returns false.
                    if (page == null || !page.needPageMenu() || !page.onActionBarMenuPressed(id)) {
                        onActionBarMenuClick(id);
                    }
                }
            }
        });

        bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setVisibility(View.GONE);// 默认隐藏
        fragmentView.addView(bottomBar, LayoutHelper.createLinear(MATCH_PARENT, WRAP_CONTENT));

        ActionCell back = new ActionCell(context);
        back.setNormalAction();
        back.setValue(TextUtils.isEmpty(getBackBtnText()) ? "返回" : getBackBtnText());
        RxViewAction.clickNoDouble(back).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onBackPressed();
            }
        });
        bottomBar.addView(back, LayoutHelper.createLinear(0, WRAP_CONTENT, 1.0f));

        ActionCell done = new ActionCell(context);
        done.setPrimaryAction();
        done.setValue(TextUtils.isEmpty(getDoneBtnText()) ? "完成" : getDoneBtnText());
        RxViewAction.clickNoDouble(done).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                // Acts only while an input page is shown, which is also the only time setPage
                // makes the bottom bar visible.
                if (currentInputIndex != -1) {
                    SlideView slideView = getCurrPage();
                    if (slideView != null) {
                        slideView.onNextPressed();
                    }
                }
            }
        });
        bottomBar.addView(done, LayoutHelper.createLinear(0, WRAP_CONTENT, 1.0f));

        onCreateAfter();
        return fragmentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        XConnectionManager.getInstance().cancelRequest(this);
        // Pages are torn down after pending connection requests for this fragment are cancelled.
        destroyInputPages();
    }

    protected void onPageChanged(int page) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        saveSelfArgs(outState);
    }

    protected void onSetupActionBar(ActionBar actionBar) {
        // The variable holds a resolved color value, not a resource id, and that color is what the
        // bar is painted with.
        int resId = getResources().getColor(R.color.theme_primary);
        setActionBarColor(actionBar, resId);
        actionBar.setItemsBackgroundColor(0x0f000000, false);
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
    }

    /**
     * 切换页面
     *
     * @param previousPage 转换前的Id
     * @param currentPage  转换后的Id
     */
    protected abstract void onTogglePage(int previousPage, int currentPage);

    /**
     * Example: from a value page, a key registered in inputViews opens its input page. From an
     * input page the flag is always false, so the key is resolved in valueViews.
     */
    protected void openNextPage(int pageKey, boolean needInput, IPageTemplate template, Bundle params, boolean ignorePreviousPage) {
        // 判断，如果目标页面是valueType，本页面需要input页面，则设置为FALSE
        setPage(pageKey, !checkFromInputPage() && inInputViews(pageKey), needInput, template, params, ignorePreviousPage);
    }

    /**
     * 移除可视化InputPage
     *
     * @param pageKey 页面Key
     */
    protected final void removeValuePage(int pageKey) {
        // Removes both the view and the entry. currentPage is not changed, so removing the shown
        // page leaves the key pointing at nothing.
        if (inValueViews(pageKey)) {
            V page = findValuePage(pageKey);
            if (page != null) {
                inputPagesContainer.removeView(page);
            }
            valueViews.remove(pageKey);
        }
    }

    public void saveSelfArgs(Bundle outState) {
        // The "page_input_cache" file is cleared before writing, so it holds only the latest
        // snapshot. The current page adds its own params to the bundle, and only String and
        // Integer entries survive. Any exception, for example from a missing current page, is
        // logged and swallowed.
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("currPage", currentPage);
            bundle.putInt("currentInputView", currentInputIndex);
            getPage(currentPage).saveStateParams(bundle);
            SharedPreferences sharedPreferences = context.getSharedPreferences("page_input_cache", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.clear();
            writeBundleToEditor(bundle, editor, null);
            editor.apply();
            editor.commit();
        } catch (Exception e) {
            FileLog.e("welritor", e);
        }
    }

    protected void setActionBarColor(ActionBar actionBar, int color) {
        actionBar.setBackgroundColor(color);
    }

    /**
     * The bar title is always forced white. The plain header text is updated too, even when it is
     * hidden.
     */
    protected void setActionBarTitle(ActionBar actionBar, CharSequence title) {
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setTitleColor(0xffffffff);
        }
        headerTextView.setText(title);
    }

    /**
     * 设置当前页面
     *
     * @param pagekey       页面Id
     * @param fromInputPage 是否来自于InputPage
     * @param needInputPage 是否以动画切换页面
     * @param template      模板
     * @param params        参数
     * @param fromInjectRef 是否按返回方向切换
     */
    public void setPage(int pagekey, boolean fromInputPage, boolean needInputPage, IPageTemplate template, Bundle params, boolean fromInjectRef) {
        // A local copy of the previous key taken before the field changes. It is passed as the
        // previous page to setParams, updatePageMenu and onTogglePage.
        int currentPage = this.currentPage;

        // The bottom bar and header show only when the target is an input page and the action bar
        // is off.
        bottomBar.setVisibility(fromInputPage && !needActionBar() ? View.VISIBLE : View.GONE);
        headerTextView.setVisibility(fromInputPage && !needActionBar() ? View.VISIBLE : View.GONE);

        // Animates only when needInputPage is set and the SDK level is above 13; otherwise the
        // else branch swaps pages instantly.
        if (needInputPage && android.os.Build.VERSION.SDK_INT > 13) {
            // Resolved before the mode fields change, so the outgoing page is found in the
            // registry of the old mode.
            final InputPage outView = getPage(currentPage);
            final InputPage inView = getPage(pagekey, fromInputPage);
            this.currentPage = pagekey;
            currentInputIndex = fromInputPage ? pagekey : -1;
            ActionBar actionBar = getMyActionBar();
            actionBar.setBackButtonImage(inView.needBackButton() ? getBackButtonIconResId() : 0);
            onPageChanged(this.currentPage);
            if (fromInjectRef) {
                // A backward switch passes only the template and params; a forward switch also
                // passes the previous key.
                inView.setBackParams(template, params);
            } else {
                inView.setParams(template, currentPage, params);
            }
            setActionBarTitle(actionBar, inView.getHeaderName());
            // The page left hides its menu item; the new page's item shows only if it needs a page
            // menu.
            updatePageMenu(currentPage, pagekey, inView);
            onTogglePage(currentPage, pagekey);
            inView.onShow();
            // With a screen 1080 px wide, a forward switch starts the new page at x=1080 and
            // slides it to 0 while the old page moves to -1080. A backward switch mirrors this,
            // from -1080 in and +1080 out.
            inView.setX(fromInjectRef ? -AndroidUtilities.displaySize.x : AndroidUtilities.displaySize.x);
            outView.animate().setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Once off screen the old page is hidden and its x is reset to 0, so it starts
                    // from the normal position the next time it is shown.
                    outView.setVisibility(View.GONE);
                    outView.setX(0);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).setDuration(300).translationX(fromInjectRef ? AndroidUtilities.displaySize.x : -AndroidUtilities.displaySize.x).start();
            inView.animate().setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The new page becomes visible only when its 300 ms slide starts, already
                    // placed off screen by setX.
                    inView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).setDuration(300).translationX(0).start();
        } else {
            // Instant path: the old page is resolved with the old mode before the fields change,
            // then hidden before the new page is shown.
            InputPage inView = getPage(pagekey, fromInputPage);
            ActionBar actionBar = getMyActionBar();
            actionBar.setBackButtonImage(inView.needBackButton() ? getBackButtonIconResId() : 0);
            final InputPage ieOld = getPage(currentPage);
            ieOld.setVisibility(View.GONE);
            this.currentPage = pagekey;
            currentInputIndex = fromInputPage ? pagekey : -1;
            onPageChanged(this.currentPage);
            if (fromInjectRef) {
                inView.setBackParams(template, params);
            } else {
                inView.setParams(template, currentPage, params);
            }
            inView.setVisibility(View.VISIBLE);
            setActionBarTitle(actionBar, inView.getHeaderName());
            updatePageMenu(currentPage, pagekey, inView);
            onTogglePage(currentPage, pagekey);
            inView.onShow();
        }
    }

    /**
     * Same as the full overload with null params.
     */
    public void setPage(int pagekey, boolean fromInputPage, boolean needInputPage, IPageTemplate template, boolean fromInjectRef) {
        setPage(pagekey, fromInputPage, needInputPage, template, null, fromInjectRef);
    }
}
