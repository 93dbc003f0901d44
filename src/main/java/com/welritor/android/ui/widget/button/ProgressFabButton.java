/*
 * Draws a round coloured button with a centred icon over an indeterminate progress bar that fills
 * the whole frame. The icon view is inset on every side by ringWidth, so when showProgress makes
 * the bar visible only its outer band shows, as a ring around the circle. init adds both views,
 * and any change of ringWidth goes through updateRing to move the inset.
 */
package com.welritor.android.ui.widget.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.R;

/**
 * Round action button with an icon; while busy a progress ring runs around the circle.
 */
public class ProgressFabButton extends FrameLayout {

    private final GradientDrawable circle = new GradientDrawable();
    private ImageView iconView;
    private ProgressBar progressBar;
    private boolean progress;
    /**
     * The default inset is 4 dp; setRingWidth replaces it with a raw pixel value.
     */
    private int ringWidth = AndroidUtilities.dp(4);

    public ProgressFabButton(Context context) {
        super(context);
        init(context);
    }

    public ProgressFabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(GONE);
        // Added first, so the icon view added after it is drawn on top.
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(getResources().getColor(R.color.theme_primary));
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        iconView.setBackground(circle);
        addView(iconView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Must run after addView, because only then does the icon view have FrameLayout params
        // whose margins can be changed.
        updateRing();
    }

    private void updateRing() {
        LayoutParams layoutParams = (LayoutParams) iconView.getLayoutParams();
        layoutParams.setMargins(ringWidth, ringWidth, ringWidth, ringWidth);
        iconView.setLayoutParams(layoutParams);
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setCircleColor(int color) {
        circle.setColor(color);
    }

    public void setProgressColor(int color) {
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
        progressBar.setProgressTintList(ColorStateList.valueOf(color));
    }

    public void setRingWidth(float width) {
        // Fractions are dropped: 6.7 px gives a 6 px ring.
        ringWidth = (int) width;
        updateRing();
    }

    public void setIndeterminate(boolean indeterminate) {
        progressBar.setIndeterminate(indeterminate);
    }

    public void showProgress(boolean show) {
        // The flag only mirrors the bar's visibility for isProgress; it starts false, matching the
        // bar's initial GONE.
        progress = show;
        progressBar.setVisibility(show ? VISIBLE : GONE);
    }

    public boolean isProgress() {
        return progress;
    }
}
