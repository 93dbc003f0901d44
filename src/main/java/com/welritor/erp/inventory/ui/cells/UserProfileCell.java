/*
 * Shows a user's round avatar above a centred name in a fixed-height cell, with an optional
 * one-pixel bottom divider. setValue loads the avatar and name from a UserEntity and toggles the
 * divider. The divider flag also decides whether onDraw runs and whether onMeasure adds one pixel.
 * The divider Paint is static and shared by every instance.
 */
package com.welritor.erp.inventory.ui.cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.R;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.Image.AvatarDrawable;
import com.welritor.android.ui.Image.BackupImageView;
import com.welritor.erp.library.config2.ThemeColors;
import com.welritor.erp.library.model.UserEntity;

public class UserProfileCell extends FrameLayout {
    private UserEntity userEntity;
    private boolean needDivider;
    /**
     * Created lazily by the first instance and reused by all later ones.
     */
    private static Paint paint;
    private BackupImageView avatarView;
    private TextView nameView;
    private AvatarDrawable avatarDrawable;

    public UserProfileCell(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        if (paint == null) {
            paint = new Paint();
            paint.setColor(0xffd9d9d9);
            paint.setStrokeWidth(1);
        }
        avatarDrawable = new AvatarDrawable();
        avatarView = new BackupImageView(context);
        avatarView = new BackupImageView(context);
        // A radius of 28dp is half the 56dp image size, so the corners round into a full circle;
        // the MULTIPLY filter tints the image by the grey colour.
        avatarView.setRoundRadius(AndroidUtilities.dp(28));
        avatarView.setBackgroundResource(R.drawable.circle);
        avatarView.setSize(AndroidUtilities.dp(56), AndroidUtilities.dp(56));
        avatarView.getImageReceiver().setColorFilter(new PorterDuffColorFilter(0xff999999, PorterDuff.Mode.MULTIPLY));

        addView(avatarView, LayoutHelper.createFrame(64, 64, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 16, 16, 16, 0));
        nameView=new TextView(context);
        nameView.setTextColor(0xff212121);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        nameView.setLines(1);
        nameView.setMaxLines(1);
        nameView.setSingleLine(true);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setGravity(Gravity.CENTER);
        addView(nameView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT,
                Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 16, 8, 16, 8));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDivider) {
            // Drawn along the last pixel row, inside the horizontal padding.
            canvas.drawLine(getPaddingLeft(), getHeight() - 1, getWidth() - getPaddingRight(), getHeight() - 1, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If dp(120) is 240px, the cell is 241px tall with a divider, and onDraw puts the line on
        // row 240.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(120) + (needDivider ? 1 : 0), View.MeasureSpec.EXACTLY));
    }

    public void setValue(UserEntity user, boolean divider) {
        userEntity = user;

        avatarDrawable.setInfo(user.userId);
        avatarDrawable.setColor(ThemeColors.themePrimary);
        avatarView.setImage(userEntity.avatarUrl, "56_56", avatarDrawable);

        // Falls back to userId when nick is null or empty.
        nameView.setText(!TextUtils.isEmpty(userEntity.nick)?userEntity.nick:userEntity.userId);
        needDivider = divider;
        // A ViewGroup skips onDraw by default, so drawing is switched on only when a divider is
        // wanted.
        setWillNotDraw(!needDivider);
    }
}
