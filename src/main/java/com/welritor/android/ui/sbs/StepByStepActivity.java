/*
 * Runs a multi-step flow inside one activity, showing one StepView at a time in a shared frame
 * beneath the action bar. onCreate gets the pages from onCreateStepViews, stacks them all in the
 * frame and makes only the index from getFirstShowStepPage visible; currentPage then tracks the
 * visible step. setPage moves between steps, updating the back arrow, title and page parameters,
 * and on newer platform levels it slides the old and new pages across the screen. Back presses go
 * to the current page unless it asks to finish. On state save, the pages up to the current one
 * write into a bundle that is flattened into shared preferences.
 */
package com.welritor.android.ui.sbs;

import android.animation.Animator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.log.FileLog;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.ActionBar.BackDrawable;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.Components.SlideView;
import com.welritor.android.ui.base.DarkActionBarActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 该类为实现步骤之间的切换功能，<br/>
 * 要实现该功能我们需要重写三个方法<br/>
 * {@link #onCreateStepViews()}<br/>
 * {@link #getFirstShowStepPage()}需要替补创建Step的List<br/>
 * {@link #onActionBarMenuClick(int)}<br/>
 */
public abstract class StepByStepActivity extends DarkActionBarActivity {
    // 当前的步骤的索引
    private int currentPage = 0;
    // 步骤的集合,实现步骤创建的方法{@value #onCreateStepViews()}
    private final List<StepView> pages = new ArrayList<>();

    /**
     * 保存bundle参数
     *
     * @param bundle
     * @param editor
     * @param bundleName
     */
    private void putBundleToEditor(Bundle bundle, Editor editor, String bundleName) {
        // Only String and Integer values are written, and other types are skipped. A top-level key
        // is stored as is. A value in a nested bundle is stored under the nested bundle's own key,
        // then _|_, then its key, so value x in nested bundle b becomes b_|_x. Deeper levels use
        // only their immediate parent's key as the prefix.
        Set<String> keys = bundle.keySet();
        Iterator<String> keysIterator = keys.iterator();
        String key;
        while (keysIterator.hasNext()) {
            key = keysIterator.next();
            Object obj = bundle.get(key);
            if (obj instanceof String) {
                editor.putString(bundleName != null ? bundleName + "_|_" + key : key, (String) obj);
            } else if (obj instanceof Integer) {
                editor.putInt(bundleName != null ? bundleName + "_|_" + key : key, ((Integer) obj).intValue());
            } else if (obj instanceof Bundle) {
                putBundleToEditor((Bundle) obj, editor, key);
            }
        }
    }

    /**
     * 获取第一步要显示的<br/>
     * 注意的是，在重写该方法的时候，需要在{@value #pages}中找到设置的那个View<br/>
     * 防止找不到而报错
     *
     * @return
     */
    protected abstract int getFirstShowStepPage();

    // 获取指定index的StepView
    protected StepView getPage(int page) {
        // Throws IndexOutOfBoundsException when page is outside 0..pages.size()-1.
        return pages.get(page);
    }

    /**
     * Empty hook, run just before finish() when the current page asks to finish on back.
     */
    public void needFinishActivity() {
    }

    /**
     * 展示当前的AlertDialog，其中的message不能为空，如果为空直接不进行展示
     *
     * @param title
     * @param message 当前的Alert的dialog的内容不能为空的
     */
    public void needShowAlert(String title, String message) {
        if (message == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        // The button has no listener, so it only dismisses the dialog.
        builder.setPositiveButton("确定", null);
        showDialog(builder.create());
    }

    /**
     * 子类需要去实现的方法抽象，实现根据菜单的点击事件
     *
     * @param id
     */
    protected abstract void onActionBarMenuClick(int id);

    @Override
    public void onBackPressed() {
        boolean needFinish = false;
        // When the current page reports needFinish, every non-null page is told the activity is
        // ending and the activity closes. Otherwise the current page handles the back press
        // itself.
        if (getPage(currentPage).needFinish()) {
            needFinish = true;
            for (SlideView fragment : pages) {
                if (fragment != null) {
                    fragment.onDestroyActivity();
                }
            }

        } else {
            getPage(currentPage).onBackPressed();
        }
        if (needFinish) {
            needFinishActivity();
            finish();
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout mLayout = new ActionBarLayout.LinearLayoutContainer(this);

        ActionBar mActionBar = new ActionBar(this);

        mLayout.addView(mActionBar);


        ScrollView mScrollView = new ScrollView(this);
        mScrollView.setFillViewport(true);
        mLayout.addView(mScrollView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        FrameLayout mFrameLayout = new FrameLayout(this);

        mScrollView.addView(mFrameLayout);
        // ScrollView is itself a FrameLayout, so addView gave the frame FrameLayout.LayoutParams
        // and this cast holds. fillViewport together with MATCH_PARENT lets the frame fill the
        // visible height even when a step is short.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mFrameLayout.getLayoutParams();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

        mFrameLayout.setLayoutParams(layoutParams);

        // A null or empty list leaves pages empty, and pages.get(currentPage) below then throws.
        // The index returned by getFirstShowStepPage must also lie inside the list.
        List<StepView> mStepViews = onCreateStepViews();
        if (mStepViews != null && mStepViews.size() > 0) {
            pages.addAll(mStepViews);
        }
        int size = pages.size();
        int firstPage = getFirstShowStepPage();
        for (int index = 0; index < size; index++) {
            StepView mStepView = pages.get(index);
            mStepView.setVisibility(firstPage == index ? View.VISIBLE : View.GONE);
            mFrameLayout.addView(mStepView);
            // FrameLayout.addView assigned default FrameLayout.LayoutParams, so every page shares
            // the same full-size, top-left slot and they overlap. Visibility alone decides which
            // page is seen.
            FrameLayout.LayoutParams page_lp = (FrameLayout.LayoutParams) mStepView.getLayoutParams();
            page_lp.width = LayoutParams.MATCH_PARENT;
            page_lp.height = LayoutParams.MATCH_PARENT;
            page_lp.gravity = Gravity.TOP | Gravity.LEFT;
            mStepView.setLayoutParams(page_lp);
        }
        setContentView(mLayout, mActionBar);
        ActionBar myActionBar = getMyActionBar();
        // The click handler is attached after setContentView. Id -1 is the back arrow and goes
        // through onBackPressed so the page rules apply; other ids go to the subclass.
        myActionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    onBackPressed();
                } else {
                    onActionBarMenuClick(id);
                }
            }
        });
        currentPage = firstPage;
        myActionBar.setTitle(pages.get(currentPage).getHeaderName());
        // The back arrow and onPageChanged are applied only for the starting page, so
        // onPageChanged fires once here with firstPage.
        for (int i = 0; i < size; i++) {
            StepView pageView = pages.get(i);
            if (currentPage == i) {
                myActionBar.setBackButtonDrawable(pageView.needBackButton() ? new BackDrawable(false) : null);
                pageView.setVisibility(View.VISIBLE);
                onPageChanged(currentPage);
            } else {
                pageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 创建StepView的集合，需要在此返回，使得程序实现多个步骤切换显示。
     *
     * @return
     */
    protected abstract List<StepView> onCreateStepViews();

    @Override
    public void onDestroy() {
        // Each non-null page is notified when the activity is destroyed.
        super.onDestroy();
        for (SlideView fragment : pages) {
            if (fragment != null) {
                fragment.onDestroyActivity();
            }
        }
    }

    /**
     * 子类可以重写此方法，实现步骤切换时候的回调
     *
     * @param currentPage
     */
    protected void onPageChanged(int currentPage) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // State is written to shared preferences rather than into outState.
        saveSelfArgs(outState);
    }

    public void saveSelfArgs(Bundle outState) {
        try {
            Bundle bundle = new Bundle();
            // Pages 0 through currentPage write into one shared bundle in order, so if two pages
            // use the same key the later page's value wins. Pages after the current step are not
            // saved.
            bundle.putInt("currentViewNum", currentPage);
            for (int page = 0; page <= currentPage; page++) {
                SlideView fragment = getPage(page);
                if (fragment != null) {
                    fragment.saveStateParams(bundle);
                }
            }
            Editor editor = getSharedPreferences("step_by_step", MODE_PRIVATE).edit();
            // Clearing first keeps only this snapshot in the step_by_step preferences. Any
            // exception is logged and swallowed, so a failed write does not interrupt the state
            // save.
            editor.clear();
            putBundleToEditor(bundle, editor, null);
            editor.commit();
        } catch (Exception e) {
            FileLog.e("welritor", e);
        }
    }

    /**
     * 执行步骤切换的主要操作(包括动画的处理)
     *
     * @param page_num     要显示的步骤编号
     * @param animation    是否使用动画，该参数未被使用
     * @param params       传给要显示的步骤的参数
     * @param needAnimator 动画执行的方向
     */
    public void setPage(int page_num, boolean animation, Bundle params, boolean needAnimator) {
        // API level 14 and above animate the switch, while older levels swap visibility at once.
        if (Build.VERSION.SDK_INT > 13) {
            final SlideView oldPage = getPage(currentPage);
            SlideView newPage = getPage(page_num);
            // currentPage moves to the new index before the animation starts, so a back press
            // during the 300 ms slide already reaches the new page.
            currentPage = page_num;
            ActionBar myActionBar = getMyActionBar();
            myActionBar.setBackButtonDrawable(newPage.needBackButton() ? new BackDrawable(false) : null);
            onPageChanged(currentPage);
            newPage.setParams(params);
            setActionBarTitle(myActionBar, newPage.getHeaderName());
            newPage.onShow();
            // The new page starts one screen width off to the side, and both pages then slide
            // together. With needAnimator true and a width of 1080, the new page starts at -1080
            // and the old one moves to +1080, so content travels right. With false, the new page
            // comes in from +1080 and the old one leaves to -1080.
            newPage.setX(needAnimator ? -AndroidUtilities.displaySize.x : AndroidUtilities.displaySize.x);
            oldPage.animate().
                    setInterpolator(new AccelerateDecelerateInterpolator())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Once the old page is off screen it is hidden and moved back to x 0.
                            oldPage.setVisibility(View.GONE);
                            oldPage.setX(0);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .setDuration(300)
                    .translationX(needAnimator ? AndroidUtilities.displaySize.x : -AndroidUtilities.displaySize.x).start();
            newPage.animate()
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // The new page becomes visible only when its slide begins, starting
                            // from the off-screen offset set above.
                            newPage.setVisibility(View.VISIBLE);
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
                    })
                    .setDuration(300)
                    .translationX(0).start();
        } else {
            StepView newPage = getPage(page_num);
            ActionBar myActionBar = getMyActionBar();
            myActionBar.setBackButtonDrawable(newPage.needBackButton() ? new BackDrawable(false) : null);
            // Here the old page is hidden before currentPage changes, because afterwards
            // getPage(currentPage) would return the new page.
            getPage(currentPage).setVisibility(View.GONE);
            currentPage = page_num;
            onPageChanged(currentPage);
            newPage.setParams(params);
            newPage.setVisibility(View.VISIBLE);
            setActionBarTitle(myActionBar, newPage.getHeaderName());
            newPage.onShow();
        }

    }

    /**
     * 抽象类的继承<br/>
     * {@link #needBackButton()}为返回按钮，重写该方法控制返回按钮的显示和隐藏
     */
    public static abstract class StepView extends SlideView {
        public StepView(Context context) {
            super(context);
        }

        /**
         * 返回true时直接把所有的Step给finish掉。<br/>
         * 如果不是，就使用当前的view进行返回操作
         *
         * @return 默认返回false
         */
        @Override
        public boolean needFinish() {
            // With the default false, back presses are passed to this page's onBackPressed instead
            // of closing the activity.
            return false;
        }
    }


}
