/*
 * Keeps a text value shown as the card's summary. A click loads that text into one reused EditText
 * and shows it in an AlertDialog with OK and Cancel. Both buttons report through DialogListener to
 * onDialogClosed, which decides from the button pressed and the change listener's answer whether
 * the text is kept.
 */
package com.welritor.erp.library.ui.card;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * Card whose text is edited in a dialog and shown as its summary, like
 * android.preference.EditTextPreference.
 */
public class CardEditTextPreference extends CardPreference {

    /**
     * Created once and reused by every dialog, so setup done through getEditText, such as an input
     * type, stays across clicks.
     */
    private final EditText mEditText;
    private String mText;
    private CharSequence mDialogTitle;

    public CardEditTextPreference(Context context) {
        super(context);
        mEditText = new EditText(context);
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
        setSummary(text);
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void setDialogTitle(CharSequence dialogTitle) {
        mDialogTitle = dialogTitle;
    }

    @Override
    protected void onSetDefaultValue(Object defaultValue) {
        // A null default clears the text; any other object is stored as its toString.
        setText(defaultValue == null ? null : defaultValue.toString());
    }

    @Override
    protected void onClick() {
        // The field is reset from the stored text each time, so text typed before a Cancel is
        // dropped.
        mEditText.setText(getText());
        // A view can have only one parent. The EditText is detached from the previous dialog's
        // layout, because setView adding it again while it still has a parent would throw.
        if (mEditText.getParent() != null) {
            ((ViewGroup) mEditText.getParent()).removeView(mEditText);
        }
        DialogListener listener = new DialogListener();
        // With no dialog title set, the card's own title is used.
        new AlertDialog.Builder(getContext())
                .setTitle(mDialogTitle != null ? mDialogTitle : getTitle())
                .setView(mEditText)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .show();
    }

    /** Stores the typed text when the dialog closes with OK and the change listener agrees. */
    protected void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            String value = mEditText.getText().toString();
            if (callChangeListener(value)) {
                setText(value);
            }
        }
    }

    final class DialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only the positive button counts as OK. Cancel passes false, and nothing is stored.
            onDialogClosed(which == DialogInterface.BUTTON_POSITIVE);
        }
    }
}
