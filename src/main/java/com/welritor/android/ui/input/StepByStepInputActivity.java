/*
 * Runs an input flow made of one value page of type V, with id -1, plus input pages keyed by type
 * in a SparseArray. All of them are stacked in one FrameLayout under an ActionBar that has a done
 * item. onCreate builds only the frame and the menu, so a subclass must call onCreateInputViews to
 * create the pages and show the value page. setPage moves between pages and hands the new page a
 * template and a Bundle. It is called directly or through the PageDelegate given to each input
 * page. The done item calls the current page's onNextPressed, and saving writes the state of the
 * current page and the value page to SharedPreferences.
 */
package com.welritor.android.ui.input;

import android.animation.Animator;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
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
import com.welritor.android.ui.input.pages.Page;
import com.welritor.android.ui.input.pages.PageDelegate;
import com.welritor.android.ui.input.pages.TextInputPage;
import com.welritor.android.ui.input.template.IPageTemplate;

import java.util.Set;

/**
 * 【基础界面】多界面跳转的基础Activity，同时设定了每个页面对应的Type
 * @param <V> 值页面的类型
 */
public abstract class StepByStepInputActivity<V extends InputPage> extends DarkActionBarActivity {

    /**
     * Holds the value page and every input page on top of each other. onCreateInputViews empties
     * it and fills it again.
     */
    private FrameLayout container;
    protected V valueView;
    /**
     * Keyed by the page type from initPages. If a type appears twice, only the last page created
     * for it is kept.
     */
    private final SparseArray<InputPage> inputPages = new SparseArray<>();

    /**
     * -1 means the value page, and any other value is a key in inputPages.
     */
    private int currentPage = -1;
    protected ActionBarMenu actionBarMenu;
    private ActionBarMenuItem doneItem;

    /**
     * 当点击ActionBar上的图标
     *
     * @param id 图标的ID
     */
    protected void onActionBarMenuClick(int id) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout linearLayout = new ActionBarLayout.LinearLayoutContainer(this);
        ActionBar actionBar = new ActionBar(this);
        linearLayout.addView(actionBar);

        container = new FrameLayout(this);
        linearLayout.addView(container, LayoutHelper.createLinear(-1, -1));

        setContentView(linearLayout, actionBar);

        setActionBarTitle(actionBar, "");
        // This listener is replaced by the one set below, which also maps the done item.
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    onBackPressed();
                } else {
                    onActionBarMenuClick(id);
                }
            }
        });
        setContentView(linearLayout, actionBar);
        actionBarMenu = actionBar.createMenu();

        // Item id 0 is the done button. setPage shows or hides it according to the new page's
        // needNextButton.
        doneItem = actionBarMenu.addItem(0, R.drawable.ic_done);

        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    onBackPressed();
                } else if (id == 0) {
                    // Done is passed to the page now shown, which decides what comes next. A
                    // TextInputPage does so through its PageDelegate, which calls setPage.
                    getPage(currentPage).onNextPressed();
                } else {
                    onActionBarMenuClick(id);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // On the value page (currentPage -1) back always finishes without asking the page. On an
        // input page, needFinish either closes the activity after destroying every input page, or
        // the page handles back itself and the activity stays.
        boolean canBack = true;
        if (currentPage != -1) {
            if (getPage(currentPage).needFinish()) {
                for (int i = 0, size = inputPages.size(); i < size; i++) {
                    InputPage page = inputPages.valueAt(i);
                    page.onDestroyActivity();
                }
            } else {
                getPage(currentPage).onBackPressed();
                canBack = false;
            }
        }
        if (canBack) {
            needFinishActivity();
            finish();
        }
    }

    /**
     * 当需要结束Activity是被调用
     *
     * @see SlideView#needFinish()
     */
    public void needFinishActivity() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The value page is kept outside inputPages, so it is torn down separately before the
        // input pages.
        if (valueView != null) {
            valueView.onDestroyActivity();
        }
        for (int i = 0, size = inputPages.size(); i < size; i++) {
            InputPage page = inputPages.valueAt(i);
            page.onDestroyActivity();
        }
    }

    /**
     * 获取一个输入页面
     *
     * @param pageId 输入页面的ID
     * @return 对应的输入页面
     */
    protected InputPage getPage(int pageId) {
        // Id -1 maps to valueView. An id not in the SparseArray returns null.
        if (pageId == -1) {
            return valueView;
        }
        return inputPages.get(pageId);
    }

    /**
     * Needs container and the action bar, so call it only after onCreate. It rebuilds everything:
     * the map and views are cleared, a hidden value page is created, then one input page is made
     * for each type in initPages.
     */
    protected final void onCreateInputViews(int[] initPages) {
        inputPages.clear();
        container.removeAllViews();

        valueView = onCreateValueView();
        valueView.setVisibility(View.GONE);
        container.addView(valueView, LayoutHelper.createFrame(-1, -1, Gravity.TOP | Gravity.LEFT));

        for (int i = 0; i < initPages.length; i++) {
            int pageType = initPages[i];
            // By default only type 3 creates a page. Subclasses override onCreateInputItemView to
            // create other types.
            InputPage page = onCreateInputItemView(pageType);
            inputPages.put(pageType, page);
        }

        int len = inputPages == null ? 0 : inputPages.size();
        for (int a = 0; a < len; a++) {
            // Each input page is also used as a Page view, so it can be added to the container.
            Page page = (Page) inputPages.valueAt(a);
            page.setVisibility(View.GONE);
            container.addView(page);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) page.getLayoutParams();
            layoutParams.width = -1;
            layoutParams.height = -1;
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            page.setLayoutParams(layoutParams);
        }


        ActionBar bar = getMyActionBar();
        bar.setBackButtonDrawable(valueView.needBackButton() ? new BackDrawable(false) : null);
        bar.setTitle(valueView.getHeaderName());

        currentPage = -1;
        // Both the outgoing and incoming page are valueView here, and animated is false. So the
        // instant branch hides it and then shows it again, leaving the value page visible with its
        // title and done button set.
        setPage(currentPage, false, null, null, false);
    }

    protected abstract V onCreateValueView();

    /**
     * 子界面的View初始化
     *
     * @param pageId 子界面的id
     * @return 子界面的view
     */
    protected InputPage onCreateInputItemView(int pageId) {
        InputPage page = null;
        // 3：文本输入页面
        if (pageId == 3) {
            // The delegate's template and bundle arguments are passed to setPage in setPage's own
            // order (bundle, template).
            page = new TextInputPage(this, new PageDelegate() {
                @Override
                public void gotoPage(int pageIndex, boolean animated, IPageTemplate template, Bundle bundle, boolean direction) {
                    setPage(pageIndex, animated, bundle, template, direction);
                }
            });
        }
        return page;
    }

    public void setPage(int page, boolean animated, Bundle params, IPageTemplate template, boolean back) {
        // Slides only when animated is true and the SDK level is above 13. Otherwise the switch is
        // instant.
        if (animated && Build.VERSION.SDK_INT > 13) {
            final InputPage outView = getPage(currentPage);
            final InputPage inView = getPage(page);
            // Set before the animations start, so onPageChanged and later calls already see the
            // new page.
            currentPage = page;
            final ActionBar bar = getMyActionBar();
            bar.setBackButtonDrawable(inView.needBackButton() ? new BackDrawable(false) : null);
            onPageChanged(currentPage);
            // The new page gets its template and params before its header is read and before
            // onShow, so both can depend on them.
            inView.setParams(template, params);
            setActionBarTitle(bar, inView.getHeaderName());
            doneItem.setVisibility(inView.needNextButton() ? View.VISIBLE : View.GONE);
            inView.onShow();
            // With a 1080 px display and back false, the new page starts at +1080 and the old one
            // slides to -1080. With back true the directions are reversed.
            inView.setX(back ? -AndroidUtilities.displaySize.x : AndroidUtilities.displaySize.x);
            outView.animate().setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Reset after hiding so the page sits at x=0 the next time it is shown.
                    outView.setVisibility(View.GONE);
                    outView.setX(0);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).setDuration(300).translationX(back ? AndroidUtilities.displaySize.x : -AndroidUtilities.displaySize.x).start();
            inView.animate().setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Shown only when its slide starts, so it first appears off-screen.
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
            final InputPage inView = getPage(page);
            final ActionBar bar = getMyActionBar();
            bar.setBackButtonDrawable(inView.needBackButton() ? new BackDrawable(false) : null);
            // If page equals currentPage, this is the same view that is shown again below, so it
            // ends up visible.
            final InputPage outView = getPage(currentPage);
            outView.setVisibility(View.GONE);
            currentPage = page;
            onPageChanged(currentPage);
            inView.setParams(template, params);
            inView.setVisibility(View.VISIBLE);
            setActionBarTitle(bar, inView.getHeaderName());
            // The done button follows each page's needNextButton, in both branches.
            doneItem.setVisibility(inView.needNextButton() ? View.VISIBLE : View.GONE);
            inView.onShow();
        }
    }

    /**
     * 当进行页面间跳转时候被调用
     *
     * @param currentPageId 新显示的页数
     */
    protected void onPageChanged(int currentPageId) {
    }

    /**
     * Saves the current page's state, plus the value page's state when an input page is current.
     * Both pages write into one Bundle, so if they use the same key the value page's entry wins
     * because it is written last.
     */
    public void saveSelfArgs(Bundle args) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("currentViewNum", currentPage);
            InputPage validPage = getPage(currentPage);
            validPage.saveStateParams(bundle);

            if (currentPage != -1) {
                validPage = getPage(-1);
                validPage.saveStateParams(bundle);
            }
            SharedPreferences preferences = getSharedPreferences("step_by_step", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // Wipes the previous snapshot so the file holds only this save. commit() then writes
            // synchronously.
            editor.clear();
            putBundleToEditor(bundle, editor, null);
            editor.commit();
        } catch (Exception e) {
            FileLog.e("welritor", e);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        saveSelfArgs(outState);
    }

    /**
     * Flattens the same way as StepByStepActivity. Only String and Integer values are kept, and
     * nested Bundle keys become parentKey + "_|_" + key, using only the direct parent's key.
     */
    private void putBundleToEditor(Bundle bundle, SharedPreferences.Editor editor, String parentKey) {
        Set<String> keys = bundle.keySet();
        for (String key : keys) {
            Object obj = bundle.get(key);
            if (obj instanceof String) {
                if (parentKey != null) {
                    key = parentKey + "_|_" + key;
                }
                editor.putString(key, (String) obj);
            } else if (obj instanceof Integer) {
                if (parentKey != null) {
                    key = parentKey + "_|_" + key;
                }
                editor.putInt(key, (Integer) obj);
            } else if (obj instanceof Bundle) {
                putBundleToEditor((Bundle) obj, editor, key);
            }
        }
    }

    /**
     * 当做提示
     *
     * @param title    标题
     * @param errorMsg 提示语
     */
    public void needShowAlert(String title, String errorMsg) {
        // A null message shows no dialog. The single button only dismisses it.
        if (errorMsg == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(errorMsg);
        builder.setPositiveButton("确定", null);
        showDialog(builder.create());
    }
}
