/*
 * Hosts a fixed list of StepView pages, all stacked in one FrameLayout inside a ScrollView below
 * an ActionBar, with one page visible at a time. onCreate takes the pages from onCreateStepViews,
 * shows the one picked by getFirstShowStepPage and stores its index in currentPage. setPage then
 * swaps the visible page, updating the back arrow, title and bar colour and sliding the two views
 * sideways. Back presses either finish the activity or go to the current page, as that page's
 * needFinish decides. When state is saved, the state of pages up to the current one is flattened
 * into the "step_by_step" SharedPreferences file.
 */
package com.welritor.android.ui.input;

import android.animation.Animator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.R;
import com.welritor.android.log.FileLog;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.ActionBar.BackDrawable;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.Components.SlideView;
import com.welritor.android.ui.base.DarkActionBarActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 【基础界面】分步跳转界面框架，支持从任意页面开始显示，对SlideView的扩展
 */
public abstract class StepByStepActivity extends DarkActionBarActivity {

    /**
     * Index into pages of the page now shown. It is set in onCreate and changed by setPage before
     * any animation starts, so it already names the new page while the slide is still running.
     */
    private int currentPage = 0;
    /**
     * Filled once in onCreate. A page's list position is the page number that getPage, setPage and
     * saveSelfArgs use.
     */
    private final List<StepView> pages = new ArrayList<>();


    /**
     * 用于设定父类的StepPage，必须对应super.onCreateStepViews()的List<StepPage>位置
     *
     * @param viewNum 页ID
     * @return 页对象
     */
    protected StepView getPage(int viewNum) {
        // No bounds check, so an index outside 0..size-1 throws IndexOutOfBoundsException.
        return pages.get(viewNum);
    }

    protected abstract List<StepView> onCreateStepViews();

    protected abstract int getFirstShowStepPage();

    @Override
    public void onBackPressed() {
        boolean canBack = false;
        // StepView.needFinish returns false by default, so back only closes the activity when the
        // current page overrides it. Before finishing, every page gets onDestroyActivity.
        if (getPage(currentPage).needFinish()) {
            for (StepView page : pages) {
                if (page != null) {
                    page.onDestroyActivity();
                }
            }
            canBack = true;
        } else {
            getPage(currentPage).onBackPressed();
        }
        if (canBack) {
            // The subclass hook runs before finish().
            needFinishActivity();
            finish();
        }
    }

    /**
     * 当点击ActionBar上的图标
     *
     * @param id 图标的ID
     */
    protected abstract void onActionBarMenuClick(int id);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout linearLayout = new ActionBarLayout.LinearLayoutContainer(this);
        ActionBar actionBar = new ActionBar(this);
        linearLayout.addView(actionBar);

        final ScrollView scrollView = new ScrollView(this);
        // Makes the frame at least as tall as the viewport, even when page content is shorter, so
        // the MATCH_PARENT pages fill the screen.
        scrollView.setFillViewport(true);
        linearLayout.addView(scrollView, LayoutHelper.createLinear(-1, -1));

        final FrameLayout frameLayout = new FrameLayout(this);
        scrollView.addView(frameLayout);
        // ScrollView is a FrameLayout, so addView gives the child FrameLayout.LayoutParams and
        // this cast holds. The -1 values are MATCH_PARENT.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = -1;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        frameLayout.setLayoutParams(layoutParams);

        List<StepView> stepPageList = onCreateStepViews();

        // A null or empty list leaves pages empty, and pages.get(currentPage) below then throws.
        if (stepPageList != null && stepPageList.size() > 0) {
            this.pages.addAll(stepPageList);
        }

        final int numOfStepPage = pages.size();
        int showStepPage = getFirstShowStepPage();
        // Every page is added to the same frame and they overlap. Only the first page to show is
        // visible; the rest stay GONE until setPage reveals them.
        for (int a = 0; a < numOfStepPage; a++) {
            StepView stepView = pages.get(a);
            stepView.setVisibility(a == showStepPage ? View.VISIBLE : View.GONE);
            frameLayout.addView(stepView);
            layoutParams = (FrameLayout.LayoutParams) stepView.getLayoutParams();
            layoutParams.width = -1;
            layoutParams.height = -1;
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            stepView.setLayoutParams(layoutParams);
        }

        setContentView(linearLayout, actionBar);

        ActionBar bar = getMyActionBar();
        setActionBarTitle(bar, "");
        bar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // Id -1 is the action bar's back button. It goes through onBackPressed, so the
                // needFinish rules apply to it as well.
                if (id == -1) {
                    onBackPressed();
                } else {
                    onActionBarMenuClick(id);
                }
            }
        });

        currentPage = showStepPage;
        bar.setTitle(pages.get(currentPage).getHeaderName());
        // This second pass also sets the back arrow from the first page's needBackButton and calls
        // onPageChanged once for that page.
        for (int a = 0; a < numOfStepPage; a++) {
            StepView stepView = pages.get(a);
            if (currentPage == a) {
                bar.setBackButtonDrawable((stepView.needBackButton() ? new BackDrawable(false) : null));
                stepView.setVisibility(View.VISIBLE);
                onPageChanged(currentPage);
            } else {
                stepView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The activity's own teardown runs first. After it, each non-null page gets
        // onDestroyActivity.
        super.onDestroy();
        for (StepView page : pages) {
            if (page != null) {
                page.onDestroyActivity();
            }
        }
    }

    public void setPage(int page, boolean animated, Bundle params, boolean back) {
        // The path depends only on the SDK level: above 13 the switch always slides, otherwise it
        // is instant.
        if (Build.VERSION.SDK_INT > 13) {
            final StepView outView = getPage(currentPage);
            final StepView inView = getPage(page);
            currentPage = page;
            ActionBar bar = getMyActionBar();
            // A null drawable removes the back arrow for pages that don't want one.
            bar.setBackButtonDrawable((inView.needBackButton() ? new BackDrawable(false) : null));
            onPageChanged(currentPage);
            StepView inStepView = inView;
            inStepView.setParams(params);
            setActionBarTitle(bar, inStepView.getHeaderName());
            bar.setBackgroundColor(getActionBarBGColor());
            inStepView.onShow();
            // With a 1080 px wide display and back false, the new page starts at x=1080 and slides
            // to 0 while the old one moves to -1080. With back true it is mirrored: the new page
            // starts at -1080 and the old one leaves towards +1080.
            inView.setX(back ? -AndroidUtilities.displaySize.x : AndroidUtilities.displaySize.x);
            outView.animate().setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Once hidden, the old page is moved back to x=0 so it sits in place when it
                    // is shown again.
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
                    // The incoming page becomes visible only when its slide starts, so it is never
                    // drawn over the old page at x=0 beforehand.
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
            // Instant switch for SDK 13 and below: the old page is hidden before the new one is
            // shown, and no translation is used.
            final StepView outView = getPage(currentPage);
            final StepView inView = getPage(page);
            ActionBar bar = getMyActionBar();
            bar.setBackButtonDrawable((inView.needBackButton() ? new BackDrawable(false) : null));
            bar.setBackgroundColor(getActionBarBGColor());
            outView.setVisibility(View.GONE);
            currentPage = page;
            onPageChanged(currentPage);
            StepView inStepView = inView;
            inStepView.setParams(params);
            inView.setVisibility(View.VISIBLE);
            setActionBarTitle(bar, inStepView.getHeaderName());
            inStepView.onShow();
        }
    }

    /**
     * Stores currentPage under "currentViewNum", then lets pages 0 to currentPage write into the
     * same Bundle. Pages after the current one are not saved. Any exception is logged and nothing
     * is rethrown.
     */
    public void saveSelfArgs(Bundle outState) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("currentViewNum", currentPage);
            for (int a = 0; a <= currentPage; a++) {
                StepView stepView = getPage(a);
                if (stepView != null) {
                    stepView.saveStateParams(bundle);
                }
            }
            SharedPreferences preferences = getSharedPreferences("step_by_step", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // Clearing first means the file holds only this snapshot. commit() writes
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
     * Flattens a Bundle into the editor. Only String and Integer values are kept, and any other
     * type is dropped. A nested Bundle's entries get the key of their direct parent plus "_|_".
     * For example, {"form": {"name": "a"}} becomes "form_|_name"="a", and {"a": {"b": {"c": 1}}}
     * becomes "b_|_c"=1.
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
     * 当进行页面间跳转时候被调用
     *
     * @param currentPageId 新显示的页数
     */
    protected void onPageChanged(int currentPageId) {
    }

    /**
     * 设置ActionBar的背景颜色
     *
     * @return 颜色
     */
    protected int getActionBarBGColor() {
        // Default bar colour, read from the theme_primary colour resource. setPage applies it on
        // each switch.
        return getResources().getColor(R.color.theme_primary);
    }

    protected int getCurrentViewNum() {
        return currentPage;
    }

    /**
     * 当需要结束Activity是被调用
     * @see SlideView#needFinish()
     */
    public void needFinishActivity() {

    }

    /**
     * 当做提示
     *
     * @param title    标题
     * @param errorMsg 提示语
     */
    public void needShowAlert(String title, String errorMsg) {
        // A null message shows nothing. A null title is still allowed.
        if (errorMsg == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(errorMsg);
        // The button has no listener, so it only dismisses the dialog.
        builder.setPositiveButton("确定", null);
        showDialog(builder.create());
    }

    /**
     * 每个界面的抽象
     */
    public static abstract class StepView extends SlideView {

        public StepView(Context context) {
            super(context);
        }

        /**
         * 当主动按下返回键时，是否需要finish activity
         *
         * @return true : finish，false：not finish
         */
        @Override
        public boolean needFinish() {
            // Returning false keeps the activity open and sends the back press to the page
            // instead.
            return false;
        }
    }
}
