/*
 * Builds a report list row laid out left to right: a round grey avatar, a title of up to two lines
 * above a one-line grey subtitle, and a 40 by 40 button at the right end. setValue fills every
 * part for each item and decides the avatar color, whether the button shows and whether onDraw
 * draws a bottom divider. setMoreListener attaches the button's click handler. The divider paint
 * is static, so all rows share it.
 */
package com.welritor.erp.library.bi.cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.Image.AvatarDrawable;
import com.welritor.android.ui.Image.BackupImageView;
import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.config2.ThemeColors;

public class ReportMenuCell extends LinearLayout {

    private BackupImageView avatarView;
    private AvatarDrawable avatarDrawable;
    private ImageView moreView;
    private TextView titleView;
    private TextView subtitleView;
    /**
     * The first row creates this paint and every later row reuses it.
     */
    private static Paint dividerPaint;
    private boolean showDivider;

    public ReportMenuCell(Context context) {
        super(context);
        if (dividerPaint == null) {
            dividerPaint = new Paint();
            dividerPaint.setColor(0xffd9d9d9);
            dividerPaint.setStrokeWidth(1);
        }
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        avatarView = new BackupImageView(context);
        avatarView.setBackgroundResource(Drawables.rm_round_grey);
        avatarView.setSize(AndroidUtilities.dp(30), AndroidUtilities.dp(30));
        // Multiplies the avatar image by grey, which dims its colors.
        avatarView.getImageReceiver().setColorFilter(new PorterDuffColorFilter(0xff999999, PorterDuff.Mode.MULTIPLY));
        addView(avatarView, LayoutHelper.createLinear(36, 36, 16, 10, 8, 10));

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(VERTICAL);
        // Zero width with weight 1 makes the text column take whatever width the avatar and the
        // button leave.
        addView(linearLayout, LayoutHelper.createLinear(0, LayoutHelper.WRAP_CONTENT, 1.0f, 0, 10, 0, 10));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(0xff212121);
        titleView.setGravity(Gravity.LEFT);
        linearLayout.addView(titleView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

        subtitleView = new TextView(context);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        subtitleView.setMaxLines(1);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView.setSingleLine(true);
        subtitleView.setTextColor(0xff999999);
        subtitleView.setGravity(Gravity.LEFT);
        linearLayout.addView(subtitleView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

        moreView = new ImageView(context);
        moreView.setScaleType(ImageView.ScaleType.CENTER);
        moreView.setImageResource(Drawables.ic_list_grey600_24dp);
        moreView.setBackgroundResource(Drawables.list_selector);
        addView(moreView, LayoutHelper.createLinear(40, 40, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 8, 10, 0, 10));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showDivider) {
            // The divider is inset 17dp on both sides and drawn on the last pixel row so it stays
            // inside the view.
            canvas.drawLine(AndroidUtilities.dp(17), getHeight() - 1, getWidth() - AndroidUtilities.dp(17), getHeight() - 1, dividerPaint);
        }
    }

    public void setMoreListener(View.OnClickListener listener) {
        moreView.setOnClickListener(listener);
    }

    /**
     * Each call resets everything the row shows, so nothing from an earlier item remains when the
     * row is reused.
     */
    public void setValue(String title, String subtitle, String name, boolean avatar, boolean more, boolean divider) {
        showDivider = divider;
        // Clears the previous image before the avatar drawable is handed over below.
        avatarView.setImageDrawable(null);
        titleView.setText(title);
        subtitleView.setText(subtitle);
        // Each row has one drawable, created on first use and updated in place on later calls.
        if (avatarDrawable == null) {
            avatarDrawable = new AvatarDrawable();
            avatarDrawable.setSmallStyle(true);
        }
        avatarDrawable.setInfo(0, name);
        // The avatar uses the theme text color when avatar is true, and otherwise the same grey as
        // the subtitle.
        avatarDrawable.setColor(avatar ? ThemeColors.textPrimary : 0xff999999);
        avatarView.setImageUrl("", null, avatarDrawable);
        // INVISIBLE rather than GONE keeps the button's space, so the text column keeps the same
        // width with or without the button.
        moreView.setVisibility(more ? View.VISIBLE : View.INVISIBLE);
        // onDraw runs only for rows that show a divider.
        setWillNotDraw(!divider);
    }
}
