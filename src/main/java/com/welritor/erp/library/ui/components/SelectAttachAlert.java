/*
 * A bottom sheet that shows a caller-supplied list adapter under a single-line title, with a
 * progress spinner while the list is empty and a bottom bar holding a close button and an optional
 * right-hand action button. The sheet's height is 96dp plus the adapter's reported height plus the
 * background top padding, capped at the available screen height. Both scrolling and layout call
 * updateHeaderOffsets, which stores the first row's top in topOffset. That shared value positions
 * the title, the top shadow, the list glow and the drawn background, and marks the line above
 * which a press dismisses the sheet.
 */
package com.welritor.erp.library.ui.components;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.ActionBar.BottomSheet;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.Components.RecyclerListView;
import com.welritor.android.ui.base.AnimatorListenerAdapterProxy;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import com.welritor.erp.library.Drawables;

public class SelectAttachAlert extends BottomSheet {

    private PickerBottomLayout bottomLayout;
    private FrameLayout emptyView;
    private SelectAdapter adapter;
    /**
     * Index 0 is the shadow under the title, index 1 the shadow above the bottom bar.
     */
    private View[] headerShadows = new View[2];
    /**
     * One running fade per shadow index; a slot goes back to null when its animation ends or is
     * cancelled.
     */
    private AnimatorSet[] headerAnimators = new AnimatorSet[2];
    private LinearLayoutManager layoutManager;
    private Drawable shadowDrawable;
    /**
     * True only while onMeasure changes child padding; the requestLayout overrides of the
     * container, list and empty view then drop the layout requests that setPadding would post in
     * the middle of a measure pass.
     */
    private boolean layoutSuppressed;
    private CharSequence title;
    private TextView titleView;
    private RecyclerListView listView;
    /**
     * Y of the visible sheet top in container coordinates; it stays 0 until updateHeaderOffsets
     * has computed it.
     */
    private int topOffset;

    public SelectAttachAlert(Context context, CharSequence title, SelectAdapter adapter) {
        super(context, false);
        this.title = title;
        this.adapter = adapter;
        shadowDrawable = context.getResources().getDrawable(Drawables.sheet_shadow);
        containerView = new FrameLayout(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                // The background starts backgroundPaddingTop above topOffset, so its shadow margin
                // sits over the first row and follows it as updateHeaderOffsets invalidates the
                // container.
                shadowDrawable.setBounds(0, topOffset - backgroundPaddingTop, getMeasuredWidth(), getMeasuredHeight());
                shadowDrawable.draw(canvas);
            }

            @Override
            public boolean onInterceptTouchEvent(MotionEvent event) {
                // A press above the visible sheet top dismisses it and is consumed; while
                // topOffset is 0 no area counts as outside.
                if (event.getAction() == MotionEvent.ACTION_DOWN && topOffset != 0 && event.getY() < topOffset) {
                    dismiss();
                    return true;
                }
                return super.onInterceptTouchEvent(event);
            }

            @Override
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                super.onLayout(changed, left, top, right, bottom);
                updateHeaderOffsets();
            }

            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int height = MeasureSpec.getSize(heightMeasureSpec);
                // From API 21 the status bar height is removed from the space the sheet may take.
                if (Build.VERSION.SDK_INT >= 21) {
                    height -= AndroidUtilities.statusBarHeight;
                }

                // The 96dp covers the 48dp title and the 48dp bottom bar. Example at density 2:
                // 192 + adapter height 400 + padding 20 = 612px, so with 1000px available the
                // sheet is exactly 612px tall.
                int contentSize = AndroidUtilities.dp(96) + (SelectAttachAlert.this.adapter == null ? 0 : SelectAttachAlert.this.adapter.getAdapterHeight()) + backgroundPaddingTop;
                int padding = backgroundPaddingTop;
                // This runs only when the padding differs, so in practice on the first measure; it
                // replaces the list's initial 8dp top and bottom padding with backgroundPaddingTop
                // on top and 0 below.
                if (listView.getPaddingTop() != padding) {
                    layoutSuppressed = true;
                    listView.setPadding(0, padding, 0, 0);
                    emptyView.setPadding(0, padding, 0, 0);
                    layoutSuppressed = false;
                }
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.min(contentSize, height), MeasureSpec.EXACTLY));
            }

            @Override
            public boolean onTouchEvent(MotionEvent e) {
                // After dismissal begins, touches on the container are no longer handled.
                return !isDismissed() && super.onTouchEvent(e);
            }

            @Override
            public void requestLayout() {
                if (layoutSuppressed) {
                    return;
                }
                super.requestLayout();
            }
        };
        containerView.setWillNotDraw(false);
        containerView.setPadding(backgroundPaddingLeft, 0, backgroundPaddingLeft, 0);

        titleView = new TextView(context);
        titleView.setLines(1);
        titleView.setSingleLine(true);
        titleView.setTextColor(0xff212121);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        titleView.setPadding(AndroidUtilities.dp(18), 0, AndroidUtilities.dp(18), 0);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        containerView.addView(titleView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 48));
        // The title consumes every touch so none reaches the views beneath it.
        titleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // a non-null tag marks the shadow as hidden
        headerShadows[0] = new View(context);
        // The shadow starts hidden, at alpha 0 and with its tag set, so the first request to show
        // it runs a fade-in.
        headerShadows[0].setBackgroundResource(Drawables.header_shadow);
        headerShadows[0].setAlpha(0.0f);
        headerShadows[0].setVisibility(View.INVISIBLE);
        headerShadows[0].setTag(1);
        containerView.addView(headerShadows[0], LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 3.0f, Gravity.TOP | Gravity.LEFT, 0, 48, 0, 0));

        listView = new RecyclerListView(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent event) {
                return super.onInterceptTouchEvent(event);
            }

            @Override
            public void requestLayout() {
                if (layoutSuppressed) {
                    return;
                }
                super.requestLayout();
            }
        };
        listView.setTag(14);
        listView.setLayoutManager(layoutManager = new LinearLayoutManager(getContext()));
        listView.setAdapter(adapter);
        listView.setVerticalScrollBarEnabled(false);
        listView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = 0;
                outRect.right = 0;
                outRect.bottom = 0;
                outRect.top = 0;
            }
        });

        // This padding is replaced on the first measure, as noted in onMeasure.
        listView.setPadding(0, AndroidUtilities.dp(8), 0, AndroidUtilities.dp(8));
        listView.setClipToPadding(false);
        listView.setEnabled(true);
        listView.setGlowColor(0xfff5f6f7);
        // Every scroll step recomputes topOffset so the title and background follow the first row.
        listView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateHeaderOffsets();
            }
        });
        // The list sits between the 48dp title and the 48dp bottom bar.
        containerView.addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.TOP | Gravity.LEFT, 0, 48, 0, 48));
        emptyView = new FrameLayout(context) {
            @Override
            public void requestLayout() {
                if (layoutSuppressed) {
                    return;
                }
                super.requestLayout();
            }
        };
        // Unlike the list, the empty view reaches up to the sheet top so the spinner centers over
        // the whole area above the bottom bar.
        containerView.addView(emptyView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.TOP | Gravity.LEFT, 0, 0, 0, 48));
        listView.setEmptyView(emptyView);
        // The empty view consumes touches so they do not pass through to views behind it.
        emptyView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        ProgressBar progressBar = new ProgressBar(context);
        emptyView.addView(progressBar, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER));

        // This shadow has no tag and stays visible; updateHeaderOffsets only animates index 0.
        headerShadows[1] = new View(context);
        headerShadows[1].setBackgroundResource(Drawables.header_shadow_reverse);
        containerView.addView(headerShadows[1], LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 3.0f, Gravity.BOTTOM | Gravity.LEFT, 0, 0, 0, 48));

        bottomLayout = new PickerBottomLayout(context, false);
        containerView.addView(bottomLayout, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 48, Gravity.BOTTOM | Gravity.LEFT));
        bottomLayout.cancelButton.setPadding(AndroidUtilities.dp(18), 0, AndroidUtilities.dp(18), 0);
        bottomLayout.cancelButton.setTextColor(0xff212121);
        bottomLayout.cancelButton.setText("关闭");
        bottomLayout.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        bottomLayout.doneButton.setPadding(AndroidUtilities.dp(18), 0, AndroidUtilities.dp(18), 0);

        // By this point titleView exists, so the title text is applied and the adapter is
        // refreshed.
        updateTitle();
    }

    /**
     * This returns early when the shadow is already in the requested state (null tag means shown).
     * Otherwise it cancels any running fade and starts a 150ms alpha animation. Cancelling the old
     * set fires its cancel callback while the slot still holds it, which clears the slot, so its
     * end callback does nothing. As a result, an interrupted fade-out never makes the view
     * INVISIBLE.
     */
    private void animateHeaderShadow(final int index, final boolean show) {
        if (show && headerShadows[index].getTag() == null || !show && headerShadows[index].getTag() != null) {
            return;
        }
        // The tag changes before the animation starts, so repeated calls during a fade are
        // ignored.
        headerShadows[index].setTag(show ? null : 1);
        if (show) {
            headerShadows[index].setVisibility(View.VISIBLE);
        }
        if (headerAnimators[index] != null) {
            headerAnimators[index].cancel();
        }
        headerAnimators[index] = new AnimatorSet();
        headerAnimators[index].playTogether(ObjectAnimator.ofFloat(headerShadows[index], "alpha", show ? 1.0f : 0.0f));
        headerAnimators[index].setDuration(150);
        headerAnimators[index].addListener(new AnimatorListenerAdapterProxy() {
            @Override
            public void onAnimationCancel(Animator animation) {
                if (headerAnimators[index] != null && headerAnimators[index].equals(animation)) {
                    headerAnimators[index] = null;
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (headerAnimators[index] != null && headerAnimators[index].equals(animation)) {
                    if (!show) {
                        // The shadow becomes INVISIBLE only after a fade-out that finished without
                        // being replaced.
                        headerShadows[index].setVisibility(View.INVISIBLE);
                    }
                    headerAnimators[index] = null;
                }
            }
        });
        headerAnimators[index].start();
    }

    /**
     * The null check keeps this safe before titleView has been created.
     */
    private void updateTitle() {
        if (titleView == null) {
            return;
        }
        titleView.setText(title);
        adapter.notifyDataSetChanged();
    }

    @SuppressLint("NewApi")
    private void updateHeaderOffsets() {
        if (listView.getChildCount() <= 0) {
            listView.setTopGlowOffset(topOffset = listView.getPaddingTop());
            titleView.setTranslationY(topOffset);
            headerShadows[0].setTranslationY(topOffset);
            containerView.invalidate();
            return;
        }
        View child = listView.getChildAt(0);
        RecyclerView.ViewHolder holder = listView.findContainingViewHolder(child);
        int newOffset = 0;
        // Example: row 0 is at top 300, so the title and its shadow move 300px down and the shadow
        // hides. Once row 0 scrolls above the list top, or another row is first, the offset
        // becomes 0, the title pins to the top and its shadow fades in.
        if (child.getTop() >= 0 && holder != null && holder.getAdapterPosition() == 0) {
            animateHeaderShadow(0, false);
            newOffset = child.getTop();
        } else {
            animateHeaderShadow(0, true);
        }
        // Views are moved and redrawn only when the offset actually changes.
        if (topOffset != newOffset) {
            listView.setTopGlowOffset(topOffset = newOffset);
            titleView.setTranslationY(topOffset);
            headerShadows[0].setTranslationY(topOffset);
            containerView.invalidate();
        }
    }

    @Override
    protected boolean canDismissWithSwipe() {
        return false;
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    /**
     * Hides both the done button and its badge.
     */
    public void hideRightButton() {
        setRightButton(null, null, 0, false);
    }

    public void setRightButton(View.OnClickListener listener, String text, int color) {
        setRightButton(listener, text, color, false);
    }

    /**
     * A null text hides the done button. In both branches the badge is shown only when badgesOnly
     * is true. A non-null text is upper-cased and set together with its color and click listener.
     */
    public void setRightButton(View.OnClickListener listener, String text, int color, boolean badgesOnly) {
        if (text == null) {
            bottomLayout.doneButton.setVisibility(View.GONE);
            if (badgesOnly) {
                bottomLayout.doneButtonBadgeTextView.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.doneButtonBadgeTextView.setVisibility(View.GONE);
            }
        } else {
            bottomLayout.doneButton.setVisibility(View.VISIBLE);
            if (badgesOnly) {
                bottomLayout.doneButtonBadgeTextView.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.doneButtonBadgeTextView.setVisibility(View.GONE);
            }
            bottomLayout.doneButtonTextView.setTextColor(color);
            bottomLayout.doneButtonTextView.setText(text.toUpperCase());
            bottomLayout.doneButton.setOnClickListener(listener);
        }
    }

    /**
     * getAdapterHeight is added to the sheet height in onMeasure, so it must return the list
     * content height in pixels.
     */
    public static abstract class SelectAdapter extends RecyclerView.Adapter<Holder> {
        public abstract int getAdapterHeight();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

}
