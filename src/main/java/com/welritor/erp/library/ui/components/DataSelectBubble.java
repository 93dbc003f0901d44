/*
 * Turns a map of key to value into a run of bitmap "bubbles" embedded in spannable text. Each
 * non-empty value is drawn by inflating a layout, styling its text1 TextView, measuring it without
 * limits, laying it out and drawing it into an ARGB_8888 bitmap. That bitmap becomes a
 * BubbleImageSpan over a two-character placeholder followed by a space. The number of trailing '#'
 * on the key picks one of six backgrounds and the text colour, clearBubbleTag removes those marks,
 * and the multi variant splits a value on "|@" into several bubbles.
 */
package com.welritor.erp.library.ui.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ApplicationLoader;
import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.LayoutIds;

import java.util.LinkedHashMap;
import java.util.Map;

public class DataSelectBubble {
    /**
     * Removes every trailing '#', with idx following the shrinking length, so "Status###" gives
     * "Status" and "##" gives "". Null or empty input gives "".
     */
    public static String clearBubbleTag(String valueString) {
        if (TextUtils.isEmpty(valueString)) {
            return "";
        }
        int idx = valueString.length();
        while (valueString.endsWith("#")) {
            valueString = valueString.substring(0, --idx);
        }
        return valueString;
    }

    /**
     * Suffixes are tested longest first because "##" would also match every longer run. A key with
     * six or more '#' therefore gets style 6, and a key with one or none gets style 1 with
     * half-transparent black text.
     */
    public static SpannableStringBuilder createBubbleImageSpan(LinkedHashMap<String, String> bubbleDatas) {
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        if (bubbleDatas != null && bubbleDatas.size() > 0) {
            for (Map.Entry<String, String> entry : bubbleDatas.entrySet()) {
                BubbleImageSpan bubble;
                String key = entry.getKey();
                // the number of trailing '#' on the key selects the bubble style
                if (key.endsWith("######")) {
                    bubble = createBubbleImageSpan(entry.getValue(), LayoutIds.layout_data_select_bubble, Drawables.data_select_bubble_6, 0xff212121);
                } else if (key.endsWith("#####")) {
                    bubble = createBubbleImageSpan(entry.getValue(), LayoutIds.layout_data_select_bubble, Drawables.data_select_bubble_5, 0xff212121);
                } else if (key.endsWith("####")) {
                    bubble = createBubbleImageSpan(entry.getValue(), LayoutIds.layout_data_select_bubble, Drawables.data_select_bubble_4, 0xff212121);
                } else if (key.endsWith("###")) {
                    bubble = createBubbleImageSpan(entry.getValue(), LayoutIds.layout_data_select_bubble, Drawables.data_select_bubble_3, 0xff212121);
                } else if (key.endsWith("##")) {
                    bubble = createBubbleImageSpan(entry.getValue(), LayoutIds.layout_data_select_bubble, Drawables.data_select_bubble_2, 0xff212121);
                } else {
                    bubble = createBubbleImageSpan(entry.getValue(), LayoutIds.layout_data_select_bubble, Drawables.data_select_bubble_1, 0x80000000);
                }
                // Empty values produce no span, so their entries add nothing to the text.
                if (bubble != null) {
                    builder.append("<<");
                    // The span covers exactly the two placeholder characters just appended, and
                    // EXCLUSIVE_EXCLUSIVE stops the following space from being absorbed into it;
                    // the space separates bubbles.
                    builder.setSpan(bubble, builder.length() - 2, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(" ");
                }
            }
        }
        return builder;
    }

    /**
     * Returns null for empty text. The layout is inflated with the application context and no
     * parent, and it must contain a TextView with id android.R.id.text1.
     */
    public static BubbleImageSpan createBubbleImageSpan(CharSequence text, int layoutId, int bgBubble, int bgTitle) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        final LayoutInflater li = (LayoutInflater) ApplicationLoader.applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view1 = li.inflate(layoutId, null);
        TextView text1 = (TextView) view1.findViewById(android.R.id.text1);
        text1.setBackgroundResource(bgBubble);
        text1.setTextColor(bgTitle);
        text1.setText(text);

        // UNSPECIFIED on both axes lets the view take its content size, which then sets the bitmap
        // size.
        int measuredSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view1.measure(measuredSpec, measuredSpec);
        // 由于父控件是 < 就不会 规定 view1 大小 .必须指定 View1 大小 ,否在默认是0
        view1.layout(0, 0, view1.getMeasuredWidth(), view1.getMeasuredHeight());
        // 生成一个 指定大小的图片
        Bitmap bitmap = Bitmap.createBitmap(view1.getWidth(), view1.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        // Shifting by the negative scroll offsets draws the visible content at the bitmap's
        // origin.
        c.translate(-view1.getScrollX(), -view1.getScrollY());
        view1.draw(c);
        view1.setDrawingCacheEnabled(true);
        view1.destroyDrawingCache();
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        // Bounds equal to the bitmap size make the span draw the bubble at its pixel size.
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // 替换文本
        return new BubbleImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
    }

    public static SpannableStringBuilder createMultiBubbleImageSpan(LinkedHashMap<String, String> bubbleDatas) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (bubbleDatas != null && bubbleDatas.size() > 0) {
            for (Map.Entry<String, String> entry : bubbleDatas.entrySet()) {
                BubbleImageSpan bubble;
                String key = entry.getKey();
                String value = entry.getValue();
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                String[] valueStrings = value.split("\\|@");
                for (String valueString : valueStrings) {
                    if (key.endsWith("######")) {
                        bubble = createBubbleImageSpan(valueString, LayoutIds.layout_data_select_bubble, Drawables.data_select_bubble_6, 0xff212121);
                    } else if (key.endsWith("#####")) {
                        bubble = createBubbleImageSpan(valueString, LayoutIds.layout_data_select_bubble, Drawables.data_select_bubble_5, 0xff212121);
                    } else if (key.endsWith("####")) {
                        bubble = createBubbleImageSpan(valueString, LayoutIds.layout_data_select_bubble, Drawables.data_select_bubble_4, 0xff212121);
                    } else if (key.endsWith("###")) {
                        bubble = createBubbleImageSpan(valueString, LayoutIds.layout_data_select_bubble, Drawables.data_select_bubble_3, 0xff212121);
                    } else if (key.endsWith("##")) {
                        bubble = createBubbleImageSpan(valueString, LayoutIds.layout_data_select_bubble, Drawables.data_select_bubble_2, 0xff212121);
                    } else {
                        bubble = createBubbleImageSpan(valueString, LayoutIds.layout_data_select_bubble, Drawables.data_select_bubble_1, 0x80000000);
                    }
                    if (bubble != null) {
                        builder.append("<<");
                        builder.setSpan(bubble, builder.length() - 2, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(" ");
                    }
                }
            }
        }
        return builder;
    }

    /**
     * Keeps the width that ImageSpan computes but moves the line metrics so the bubble sits higher
     * than the baseline.
     */
    public static class BubbleImageSpan extends ImageSpan {

        public BubbleImageSpan(Drawable b, int verticalAlignment) {
            super(b, verticalAlignment);
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // Metrics are still needed for the calculation when the caller passes none.
            if (fm == null) {
                fm = new Paint.FontMetricsInt();
            }
            int textSize = super.getSize(paint, text, start, end, fm);
            int expandSize = AndroidUtilities.dp(6);
            // After the super call, top to bottom spans the drawable height. For a 40 px bubble
            // with dp(6) of 12 px, fontHeight is 20, top becomes -32 and bottom 8, which keeps the
            // height and lifts it by 12.
            int fontHeight = (fm.bottom - fm.top) / 2;
            fm.top = -fontHeight - expandSize;
            fm.bottom = fontHeight - expandSize;
            fm.ascent = fm.top;
            fm.leading = 0;
            fm.descent = fm.bottom;
            return textSize;
        }
    }
}
