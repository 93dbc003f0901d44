package com.evrovan.bluetooth.output.Layout.ui.keyListener;

import android.text.Editable;
import android.widget.EditText;

/**
 * Keeps an EditText's integer within MinNumber..MaxNumber by rewriting out-of-range text after
 * each edit; SetEditText must be called before editing when the two-argument constructor is used.
 */
public class TextIntegerRange implements BaseTextWatcher {
    private EditText myEditText;
    private int MaxNumber;
    private int MinNumber;

    public TextIntegerRange(int MinNumber, int MaxNumber) {
        this.MinNumber = MinNumber;
        this.MaxNumber = MaxNumber;
    }

    public TextIntegerRange(EditText editText, int MinNumber, int MaxNumber) {
        this.myEditText = editText;
        this.MinNumber = MinNumber;
        this.MaxNumber = MaxNumber;
    }

    @Override
    public void SetEditText(EditText editText) {
        this.myEditText = editText;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        int i = 0;
        // Empty text counts as 0, so with MinNumber above 0 clearing the field snaps it back to
        // MinNumber. A lone minus sign counts as 0; other text Integer.valueOf rejects is rewritten
        // to MinNumber when it starts with a minus sign, else to MaxNumber.
        if (s.toString().equals("") || s.toString() == null) {
            i = 0;
        } else {
            try {
                i = Integer.valueOf(s.toString());
            } catch (NumberFormatException e) {
                if (s.toString().equals("-")) {
                    i = 0;
                } else {
                    myEditText.setTextKeepState(String.valueOf(s.toString().startsWith("-") ? MinNumber : MaxNumber));
                    return;
                }
            }
        }

        if (i > MaxNumber || i < MinNumber) {
            if (i > MaxNumber)
                i = MaxNumber;
            else
                i = MinNumber;

            // setTextKeepState fires afterTextChanged again, but the clamped value is in range so
            // the second pass changes nothing.
            myEditText.setTextKeepState(String.valueOf(i));
        }
    }
}
