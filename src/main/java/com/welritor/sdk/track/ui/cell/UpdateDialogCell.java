/*
 * Builds a vertical dialog body in code: a title, a message, and a row of two buttons that split
 * the width. Callers chain setTitle and setMessage, then call setButtons with labels and an
 * ActionDelegate. Until that call, the buttons have no text and do nothing when tapped.
 */
package com.welritor.sdk.track.ui.cell;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Content of the update dialog: a title, the release note and a cancel and a confirm button.
 */
public class UpdateDialogCell extends LinearLayout {

    /**
     * Receives button taps; each method runs on the UI thread when its button is clicked.
     */
    public interface ActionDelegate {
        void onConfirm();

        void onCancel();
    }

    private final TextView titleView;
    private final TextView messageView;
    private final Button cancelButton;
    private final Button confirmButton;

    public UpdateDialogCell(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        // The size is in scaled pixels, the unit that setTextSize(float) uses.
        titleView.setTextSize(18);
        messageView = new TextView(context);
        cancelButton = new Button(context);
        confirmButton = new Button(context);
        LinearLayout buttons = new LinearLayout(context);
        // Width 0 with weight 1 on both buttons makes them share the row's width equally, whatever
        // their labels.
        buttons.addView(cancelButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirmButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // Added top to bottom in this order: title, message, button row.
        addView(titleView);
        addView(messageView);
        addView(buttons);
    }

    public UpdateDialogCell setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public UpdateDialogCell setMessage(CharSequence message) {
        messageView.setText(message);
        return this;
    }

    public void setButtons(String cancel, String confirm, final ActionDelegate delegate) {
        cancelButton.setText(cancel);
        confirmButton.setText(confirm);
        // Both listeners capture the delegate, and calling setButtons again replaces both. A null
        // delegate fails only when a button is tapped.
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onCancel();
            }
        });
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onConfirm();
            }
        });
    }
}
