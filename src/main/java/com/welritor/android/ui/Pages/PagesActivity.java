/*
 * Shows one of several pages at a time under an action bar and slides horizontally between them.
 * onCreate gets the pages from onCreatePageViews and the start index from
 * getFirstShowPagePosition, stacks them all in one frame inside a ScrollView, and leaves only the
 * start page visible. currPagePosition is the shared state: setPage moves it, back presses go to
 * the page at it, and state saving writes the pages up to it into the "step_by_step" preferences
 * file.
 */
package com.welritor.android.ui.Pages;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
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

public abstract class PagesActivity<P extends ScreenPage> extends DarkActionBarActivity {

    /**
     * List order defines page positions, so getPage(i) and currPagePosition index this list.
     */
    private final List<P> pages = new ArrayList<P>();
    /**
     * Stays 0 until onCreate sets it to the first shown position.
     */
    private int currPagePosition = 0;

    /**
     * Copies only String and Integer values and drops every other type. Top-level keys stay plain,
     * but a nested bundle's entries get its key plus "_|_" as a prefix, e.g. {"a": {"b": "x"}}
     * gives "a_|_b". The recursion passes only the immediate key, so {"p": {"q": {"r": 5}}} gives
     * "q_|_r".
     */
    private void putBundleToEditor(Bundle bundle, SharedPreferences.Editor editor, String prekey) {
        Set<String> keys = bundle.keySet();
        String key = null;
        for (String k : keys) {
            Object prop = bundle.get(k);
            if (prop instanceof String) {
                key = prekey != null ? prekey + "_|_" + k : k;
                editor.putString(key, (String) prop);
            } else if (prop instanceof Integer) {
                key = prekey != null ? prekey + "_|_" + k : k;
                editor.putInt(key, ((Integer) prop));
            } else if (prop instanceof Bundle) {
                // nested bundles use their own key as prefix
                putBundleToEditor((Bundle) prop, editor, k);
            }
        }
    }

    protected int getCurrPagePosition() {
        return currPagePosition;
    }

    /**
     * Must be a valid index into the page list, because onCreate reads pages.get at this position.
     */
    protected abstract int getFirstShowPagePosition();

    protected P getPage(int index) {
        return pages.get(index);
    }

    /**
     * Called just before finish() when a back press ends the activity; it does nothing by default.
     */
    public void needFinishActivity() {

    }

    /**
     * A null message shows nothing. The single positive button has no listener, so pressing it
     * only dismisses the dialog.
     */
    public void needShowAlert(String title, String text) {
        if (text == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(PagesActivity.this);
        builder.setTitle(title);
        builder.setMessage(text);
        builder.setPositiveButton("确定", null);
        showDialog(builder.create());
    }

    /**
     * Receives every action bar item id except -1, which onCreate routes to back handling.
     */
    protected abstract void onActionBarMenuClick(int menuID);

    @Override
    public void onBackPressed() {
        // The current page decides the outcome: if needFinish() is true, every page gets
        // onDestroyActivity and the activity finishes; otherwise the page handles the back press
        // itself.
        boolean finish = false;
        if (getPage(currPagePosition).needFinish()) {
            finish = true;

            // Typed as SlideView because P extends ScreenPage, which extends SlideView.
            for (SlideView view : pages) {
                if (view != null) {
                    view.onDestroyActivity();
                }
            }

        } else {
            getPage(currPagePosition).onBackPressed();
        }
        if (finish) {
            needFinishActivity();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout rootLayout = new ActionBarLayout.LinearLayoutContainer(this);
        ActionBar actionBar = new ActionBar(this);
        rootLayout.addView(actionBar);

        // fillViewport lets the page frame stretch to the full height below the action bar even
        // when a page's content is shorter.
        ScrollView scrollView = new ScrollView(this);
        scrollView.setFillViewport(true);
        rootLayout.addView(scrollView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        FrameLayout frameLayout = new FrameLayout(this);
        scrollView.addView(frameLayout);
        // ScrollView extends FrameLayout, so the params it assigns during addView are
        // FrameLayout.LayoutParams, which is why this cast holds.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
        layoutParams.width = LayoutHelper.MATCH_PARENT;
        layoutParams.height = LayoutHelper.MATCH_PARENT;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        frameLayout.setLayoutParams(layoutParams);

        // A null or empty result adds no pages.
        List<P> viewPages = onCreatePageViews();
        if (viewPages != null && viewPages.size() > 0) {
            pages.addAll(viewPages);
        }

        int size = pages.size();
        int firstShowPagePosition = getFirstShowPagePosition();

        // Every page goes into the same frame, so they overlap and visibility picks the one shown.
        // Params are read back after addView because the frame assigns them there.
        for (int i = 0; i < size; i++) {
            P page = pages.get(i);
            page.setVisibility(i == firstShowPagePosition ? View.VISIBLE : View.GONE);
            frameLayout.addView(page);
            layoutParams = (FrameLayout.LayoutParams) page.getLayoutParams();
            layoutParams.width = LayoutHelper.MATCH_PARENT;
            layoutParams.height = LayoutHelper.MATCH_PARENT;
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            page.setLayoutParams(layoutParams);
        }

        setContentView(rootLayout, actionBar);

        // The menu listener and the title are set on the bar returned by getMyActionBar.
        actionBar = getMyActionBar();
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(final int id) {
                // -1 is the back button id; routing it through onBackPressed applies the same
                // finish-or-delegate rule as the hardware back key.
                if (id == -1) {
                    onBackPressed();
                } else {
                    onActionBarMenuClick(id);
                }
            }
        });

        setCurrPagePosition(firstShowPagePosition);
        actionBar.setTitle(pages.get(currPagePosition).getHeaderName());

        // The second pass also sets the back arrow for the start page and fires onPageChanged once
        // for it.
        for (int i = 0; i < size; i++) {
            P page = pages.get(i);
            if (currPagePosition == i) {
                // A null drawable removes the back arrow for pages that do not want one.
                actionBar.setBackButtonDrawable(page.needBackButton() ? new BackDrawable(false) : null);
                page.setVisibility(View.VISIBLE);
                onPageChanged(currPagePosition);
            } else {
                page.setVisibility(View.GONE);
            }
        }

    }

    protected abstract List<P> onCreatePageViews();

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (P view : pages) {
            if (view != null) {
                view.onDestroyActivity();
            }
        }
    }

    /**
     * Hook for subclasses. It runs once in onCreate and after each page switch, with
     * currPagePosition already set to the new page.
     */
    protected void onPageChanged(int position) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveSelfArgs(outState);
    }

    /**
     * Only pages 0 to currPagePosition write into one shared bundle; for example, at position 2
     * pages 0, 1 and 2 write, and a later page's value replaces an earlier one with the same key.
     * clear() removes the previous snapshot, so the file holds only this one. Nothing is put into
     * outState itself. Exceptions are logged and not rethrown.
     */
    public void saveSelfArgs(Bundle outState) {
        try {
            Bundle currentBundle = new Bundle();
            currentBundle.putInt("currPagePosition", currPagePosition);
            for (int i = 0; i <= currPagePosition; i++) {
                P page = getPage(i);
                if (page != null) {
                    page.saveStateParams(currentBundle);
                }
            }

            String fileName = "step_by_step";
            SharedPreferences preferences = getSharedPreferences(fileName, Activity.MODE_PRIVATE);
            SharedPreferences.Editor edit = preferences.edit();
            edit.clear();
            putBundleToEditor(currentBundle, edit, null);
            edit.commit();
        } catch (Exception e) {
            FileLog.e("welritor", e);
        }
    }

    protected void setCurrPagePosition(int currPagePosition) {
        this.currPagePosition = currPagePosition;
    }

    /**
     * Always animates. backAnimation picks the slide direction.
     */
    public void setPage(int position, Bundle params, boolean backAnimation) {
        setPage(position, params, true, backAnimation);
    }

    /**
     * The position is updated before the transition, so onPageChanged sees the new index. Params
     * reach the new page before it is shown.
     */
    public void setPage(int position, Bundle params, boolean animated, boolean backAnimation) {
        P fromSlideView = getPage(currPagePosition);
        P newSlideView = getPage(position);
        setCurrPagePosition(position);
        newSlideView.setParams(params);
        setPage(fromSlideView, newSlideView, animated, backAnimation);
    }

    protected void setPage(final P fromSlideView, final P newSlideView, boolean animated, boolean backAnimation) {
        // Slides only when SDK_INT is above 13 and animation was requested; otherwise the pages
        // swap at once.
        if (Build.VERSION.SDK_INT > 13 && animated) {
            ActionBar actionBar = getMyActionBar();
            actionBar.setBackButtonDrawable(newSlideView.needBackButton() ? new BackDrawable(false) : null);
            setActionBarTitle(actionBar, newSlideView.getHeaderName());
            newSlideView.onShow();
            onPageChanged(currPagePosition);
            // Puts the new page one screen width off to the side: right when going forward, left
            // when going back. With a width of 1080, a forward move starts it at 1080 and slides
            // it to 0 while the old page slides to -1080.
            newSlideView.setX(backAnimation ? -AndroidUtilities.displaySize.x : AndroidUtilities.displaySize.x);
            fromSlideView.animate().setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Hiding the old page and resetting its X to 0 after the slide lets it
                    // reappear in place the next time it is shown.
                    fromSlideView.setVisibility(View.GONE);
                    fromSlideView.setX(0);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).setDuration(300).translationX(backAnimation ? AndroidUtilities.displaySize.x : -AndroidUtilities.displaySize.x).start();
            newSlideView.animate().setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(300).translationX(0).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The new page was GONE, so it becomes visible only when its slide begins.
                    newSlideView.setVisibility(View.VISIBLE);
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
            }).start();
        } else {
            // The immediate path does the same action bar and callback updates without any slide.
            fromSlideView.setVisibility(View.GONE);
            ActionBar actionBar = getMyActionBar();
            actionBar.setBackButtonDrawable(newSlideView.needBackButton() ? new BackDrawable(false) : null);
            setActionBarTitle(actionBar, newSlideView.getHeaderName());
            newSlideView.setVisibility(View.VISIBLE);
            newSlideView.onShow();
            onPageChanged(currPagePosition);
        }
    }

    /**
     * Animated with the direction reversed, so the target page enters from the left.
     */
    public void setPageBack(int position, Bundle params) {
        setPage(position, params, true, true);
    }

}
