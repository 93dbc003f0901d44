/*
 * Shows one single-line text field whose caption and starting text come from the params Bundle.
 * setParams fills the field and puts the cursor at its end, onShow raises the keyboard, and next
 * or back hide it and hand control through returnPage to the page this one was opened from: next
 * with a Bundle holding the typed text, back with null params.
 */
package com.welritor.android.ui.input.pages;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.EditText;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.LayoutHelper;

/**
 * Input page with one text field, opened with a caption and a value (the keys InputTextActivity
 * reads too). Next returns the typed text under the value key to the page it came from; back
 * returns without a value.
 */
public class TextInputPage extends InputPage {

    public static final String ARGUMENT_KEY_CAPTION = "input_caption";
    public static final String ARGUMENT_KEY_VALUE = "input_value";

    private final EditText inputField;
    private String caption = "";

    public TextInputPage(Context context, PageDelegate delegate) {
        super(context, delegate);
        setOrientation(VERTICAL);
        inputField = new EditText(context);
        inputField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        inputField.setTextColor(0xff212121);
        inputField.setSingleLine(true);
        addView(inputField, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 24, 24, 24, 0));
    }

    @Override
    public void setParams(Bundle params) {
        // A null Bundle leaves the caption and the field text as they were.
        if (params != null) {
            caption = params.getString(ARGUMENT_KEY_CAPTION, "");
            inputField.setText(params.getString(ARGUMENT_KEY_VALUE, ""));
            // The cursor goes after the preset text, so typing appends to it; with no preset value
            // the length is 0.
            inputField.setSelection(inputField.length());
        }
    }

    @Override
    public String getHeaderName() {
        // An empty or missing caption falls back to a fixed default title.
        return TextUtils.isEmpty(caption) ? "输入" : caption;
    }

    @Override
    public boolean needBackButton() {
        return true;
    }

    @Override
    public boolean needNextButton() {
        return true;
    }

    @Override
    public boolean needFinish() {
        return false;
    }

    @Override
    public void onShow() {
        AndroidUtilities.showKeyboard(inputField);
    }

    @Override
    public void onNextPressed() {
        AndroidUtilities.hideKeyboard(inputField);
        Bundle result = new Bundle();
        // The value key is sent even when the field is empty, so an empty string here means next
        // was pressed with nothing typed.
        result.putString(ARGUMENT_KEY_VALUE, inputField.getText().toString());
        returnPage(true, template, result, true);
    }

    @Override
    public void onBackPressed() {
        AndroidUtilities.hideKeyboard(inputField);
        // Back passes null params, so no value key reaches the earlier page.
        returnPage(true, template, null, true);
    }
}
