package com.welritor.android.ui.Image;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image that shows a picture from a URL (loaded by Glide) with a placeholder drawable shown
 * meanwhile and when there is no URL or the load fails. The picture may be smaller than the view
 * (setSize, centred) and clipped to rounded corners.
 */
public class BackupImageView extends ImageView {

    /**
     * -1 means no size was set, so the picture fills the view. Both sides must be positive for
     * setSize to apply.
     */
    private int width = -1;
    private int height = -1;
    private int roundRadius;

    public BackupImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setImage(String url, String filter, Drawable placeholder) {
        if (TextUtils.isEmpty(url)) {
            // Any pending load on this view is cleared first, so it cannot later replace the
            // placeholder.
            Glide.clear(this);
            setImageDrawable(placeholder);
            return;
        }
        // The same placeholder shows while loading and again if the load fails.
        Glide.with(getContext()).load(url).placeholder(placeholder).error(placeholder).into(this);
    }

    public void setImageUrl(String url, String filter, Drawable placeholder) {
        setImage(url, filter, placeholder);
    }

    /**
     * The view that receives the picture (a colour filter set on it tints the picture).
     */
    public ImageView getImageReceiver() {
        return this;
    }

    public void setSize(int w, int h) {
        width = w;
        height = h;
        requestLayout();
    }

    public void setRoundRadius(int value) {
        roundRadius = value;
        // The outline follows the padding, so the rounded clip matches the picture area that
        // setSize leaves, not the whole view.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(view.getPaddingLeft(), view.getPaddingTop(), view.getWidth() - view.getPaddingRight(),
                        view.getHeight() - view.getPaddingBottom(), roundRadius);
            }
        });
        setClipToOutline(true);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (width > 0 && height > 0) {
            // The padding centres a w×h picture. A 100px view with width 60 gets 20px on each
            // side. A picture larger than the view gets no padding.
            int horizontal = Math.max(0, (getMeasuredWidth() - width) / 2);
            int vertical = Math.max(0, (getMeasuredHeight() - height) / 2);
            setPadding(horizontal, vertical, horizontal, vertical);
        }
    }
}
