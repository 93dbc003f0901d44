/*
 * Lays out up to two child views in one frame, either one alone or both split by a percentage, and
 * can save what it shows as a PNG in DCIM registered with MediaStore. setLeftView and setRightView
 * install the panes. setSplitOrientation, onlyShowLeft and onlyShowRight set the orientation and
 * splitPercent fields and the panes' visibility, then request layout. onMeasure and onLayout read
 * those two fields to size and place the panes, and saveToGallery renders the frame through
 * getContainerBitmap.
 */
package com.welritor.erp.library.bi.components;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;

import com.welritor.android.ui.Components.LayoutHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ReportContainer extends FrameLayout {

    private SplitOrientation orientation;
    private View leftView;
    private View rightView;
    /**
     * With NONE, -1 means the left pane alone and -2 the right pane alone. Otherwise it is the
     * left or top pane's share in percent, kept between 11 and 89.
     */
    private int splitPercent;

    private static Paint paint;

    public ReportContainer(Context context) {
        super(context);
        reset();
    }

    public ReportContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        reset();
    }

    public ReportContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        reset();
    }

    /**
     * Returns to single-pane, left-only mode. The constructors and clear both call this.
     */
    private void reset() {
        if (paint == null) {
            paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xff2196f3);
        }
        orientation = SplitOrientation.NONE;
        splitPercent = -1;
    }

    private Bitmap getContainerBitmap() {

        // This throws if the view has not been laid out yet, because a bitmap needs a width and a
        // height above zero.
        Bitmap bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(),
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = this.getBackground();
        // RGB_565 has no alpha channel and a new bitmap starts black, so the area is first filled
        // with the background or with white before the view draws on top.
        if (background != null) {
            background.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        this.draw(canvas);

        return bitmap;
    }

    public void clear() {
        // Removes every child and returns to left-only mode.
        this.removeAllViews();
        reset();
    }

    public SplitOrientation getSplitOrientation() {
        return orientation;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // In single-pane mode only the chosen pane gets a frame, and the hidden pane is GONE.
        if (orientation == SplitOrientation.NONE) {
            if (splitPercent == -1 && leftView != null) {
                leftView.layout(left, top, right, bottom);
            } else if (splitPercent == -2 && rightView != null) {
                rightView.layout(left, top, right, bottom);
            }
        } else if (orientation == SplitOrientation.HORIZONTAL) {
            if (leftView != null) {
                // HORIZONTAL stacks the panes, with the boundary at splitPercent of bottom: 30
                // with a bottom of 1000 gives 300. Multiplying before dividing keeps integer math
                // from truncating the percent to zero.
                leftView.layout(left, top, right, splitPercent * bottom / 100);
            }
            if (rightView != null) {
                rightView.layout(left, splitPercent * bottom / 100, right, bottom);
            }
        } else if (orientation == SplitOrientation.VERTICAL) {
            if (leftView != null) {
                // VERTICAL places the panes side by side, with the boundary at splitPercent of
                // right.
                leftView.layout(left, top, splitPercent * right / 100, bottom);
            }
            if (rightView != null) {
                rightView.layout(splitPercent * right / 100, top, right, bottom);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // FrameLayout measures all children first, and the panes that are shown are then measured
        // again with exact sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The single shown pane gets the full size, and any splitPercent other than -1 counts as
        // right-only.
        if (orientation == SplitOrientation.NONE) {
            if (splitPercent == -1) {
                if (leftView != null) {
                    int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                    int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                    measureChild(leftView, childWidthMeasureSpec, childHeightMeasureSpec);
                }
            } else if (rightView != null) {
                int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                measureChild(rightView, childWidthMeasureSpec, childHeightMeasureSpec);
            }
        } else if (orientation == SplitOrientation.HORIZONTAL) {
            if (leftView != null) {
                int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                // A height of 999 at 30 percent gives 299 here and 699 for the other pane, because
                // each share is truncated separately.
                int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height * splitPercent / 100, MeasureSpec.EXACTLY);
                measureChild(leftView, childWidthMeasureSpec, childHeightMeasureSpec);
            }
            if (rightView != null) {
                int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height * (100 - splitPercent) / 100, MeasureSpec.EXACTLY);
                measureChild(rightView, childWidthMeasureSpec, childHeightMeasureSpec);
            }
        } else if (orientation == SplitOrientation.VERTICAL) {
            if (leftView != null) {
                int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width * splitPercent / 100, MeasureSpec.EXACTLY);
                int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                measureChild(leftView, childWidthMeasureSpec, childHeightMeasureSpec);
            }
            if (rightView != null) {
                int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width * (100 - splitPercent) / 100, MeasureSpec.EXACTLY);
                int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                measureChild(rightView, childWidthMeasureSpec, childHeightMeasureSpec);
            }
        }
        // The container always takes the full sizes from the specs, whatever their mode.
        this.setMeasuredDimension(width, height);
    }

    public void onlyShowLeft() {
        setSplitOrientation(SplitOrientation.NONE, -1);
    }

    public void onlyShowRight() {
        setSplitOrientation(SplitOrientation.NONE, -2);
    }

    /**
     * Returns the file path and whether MediaStore accepted the entry. It returns null and false
     * when the folder cannot be made or writing fails.
     */
    public Pair<String, Boolean> saveToGallery(String displayedName, int imageQuality) {
        if (imageQuality < 0 || imageQuality > 100) {
            // An out-of-range quality falls back to 50. PNG output is lossless, so the compressor
            // ignores this value.
            imageQuality = 50;
        }
        long saveTime = System.currentTimeMillis();
        File file = Environment.getExternalStorageDirectory();
        File dir = new File(file.getAbsolutePath() + "/DCIM");
        if (!(dir.exists() || dir.mkdirs())) {
            return new Pair<>(null, false);
        }

        String path = dir.getAbsolutePath() + "/" + displayedName + ".png";
        // 打开文件输出流
        try {
            FileOutputStream fout = new FileOutputStream(path);
            // 将图片对象写入输出流
            Bitmap bitmap = getContainerBitmap();
            bitmap.compress(Bitmap.CompressFormat.PNG, imageQuality, fout);
            fout.flush();
            // 关闭文件输出流
            fout.close();
        } catch (IOException e) {
            e.printStackTrace();
            return new Pair<>(null, false);
        }

        File file1 = new File(path);
        long filesize = file1.length();
        // The gallery entry points at the file by its absolute path and records its size after
        // writing.
        ContentValues values = new ContentValues(8);
        values.put(MediaStore.Images.ImageColumns.TITLE, displayedName);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, displayedName);
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, saveTime);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "SampleChart Save");
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        values.put(MediaStore.Images.ImageColumns.DATA, path);
        values.put(MediaStore.Images.ImageColumns.SIZE, filesize);
        Uri resultUri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // A null Uri from insert means the file was written but not registered, so the path comes
        // back with false.
        return new Pair<>(path, resultUri != null);
    }

    /**
     * Replaces any earlier left pane. The new pane is added at full size and stays visible until a
     * setSplitOrientation call sets its visibility. addView rejects a null argument.
     */
    public void setLeftView(View leftView) {
        if (this.leftView != null) {
            this.removeView(this.leftView);
        }
        this.leftView = leftView;
        this.addView(this.leftView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
    }

    public void setRightView(View rightView) {
        if (this.rightView != null) {
            this.removeView(this.rightView);
        }
        this.rightView = rightView;
        this.addView(this.rightView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
    }

    /**
     * NONE defaults to the left pane alone, and a split defaults to half and half.
     */
    public void setSplitOrientation(SplitOrientation orientation) {
        setSplitOrientation(orientation, orientation == SplitOrientation.NONE ? -1 : 50);
    }

    public void setSplitOrientation(SplitOrientation orientation, int splitPercent) {
        this.orientation = orientation;
        if (this.orientation == SplitOrientation.NONE) {
            // Any value other than -1 or -2 falls back to -1, which shows the left pane.
            this.splitPercent = (splitPercent == -1 || splitPercent == -2) ? splitPercent : -1;
            if (leftView != null) {
                leftView.setVisibility(this.splitPercent == -1 ? View.VISIBLE : View.GONE);
            }
            if (rightView != null) {
                // splitPercent is -1 or -2 here, so -2 shows the right pane and hides the left
                // one.
                rightView.setVisibility(this.splitPercent != -1 ? View.VISIBLE : View.GONE);
            }
        } else {
            // The bounds are exclusive: 10 and 90 both become 50, while 11 and 89 are kept.
            this.splitPercent = (splitPercent > 10 && splitPercent < 90) ? splitPercent : 50;
            if (leftView != null) {
                leftView.setVisibility(View.VISIBLE);
            }
            if (rightView != null) {
                rightView.setVisibility(View.VISIBLE);
            }
        }
        // A new orientation or share changes both measuring and placement, so a layout pass is
        // requested and the visible panes are redrawn.
        this.requestLayout();
        if (leftView != null && leftView.getVisibility() == View.VISIBLE) {
            leftView.invalidate();
        }
        if (rightView != null && rightView.getVisibility() == View.VISIBLE) {
            rightView.invalidate();
        }
    }

    /**
     * VERTICAL divides the width into side-by-side panes, and HORIZONTAL divides the height into
     * stacked ones.
     */
    public enum SplitOrientation {
        NONE,
        VERTICAL,
        HORIZONTAL
    }
}
