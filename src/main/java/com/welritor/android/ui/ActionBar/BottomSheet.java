/*
 * Shows a dialog with no title, pinned to the bottom of the screen at full width and content
 * height, over a transparent window background. A subclass must fill containerView before onCreate
 * runs, because onCreate installs it only if it is non-null at that moment. show and dismiss keep
 * the dismissed flag in step, so callers can ask isDismissed.
 */
package com.welritor.android.ui.ActionBar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog that rises from the bottom of the screen across its full width. A subclass builds its
 * content in containerView before the sheet is shown.
 */
public class BottomSheet extends Dialog {

    protected ViewGroup containerView;
    protected int backgroundPaddingTop;
    protected int backgroundPaddingLeft;
    private boolean dismissed;

    public BottomSheet(Context context, boolean needFocus) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // When the sheet needs no focus, FLAG_ALT_FOCUSABLE_IM flips how the window relates to the
        // input method compared with its focusability.
        if (!needFocus) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // A transparent background removes the dialog's default frame, so only containerView's own
        // drawing shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (containerView != null) {
            setContentView(containerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // A subclass that returns false from canDismissWithSwipe keeps the sheet open when the
        // user touches outside it.
        setCanceledOnTouchOutside(canDismissWithSwipe());
    }

    /**
     * Whether a touch outside the sheet closes it.
     */
    protected boolean canDismissWithSwipe() {
        return true;
    }

    public boolean isDismissed() {
        return dismissed;
    }

    @Override
    public void show() {
        // Reset before showing, so a sheet shown again after dismiss reports isDismissed as false.
        dismissed = false;
        super.show();
    }

    @Override
    public void dismiss() {
        dismissed = true;
        super.dismiss();
    }
}
