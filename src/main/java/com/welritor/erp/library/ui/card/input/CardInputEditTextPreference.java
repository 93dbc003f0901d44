/*
 * A text card whose dialog edits either free text or a decimal, depending on the item's
 * FieldDataType. For "DECIMAL", the input field takes signed decimal numbers and is watched by
 * CardInputDecimalWatcher. On OK the text is rounded to DecimalPlaces, checked against MinValue
 * and MaxValue, and offered to the change listener before setText stores it. setText writes the
 * accepted text to the item and notifies the card observer, while changeInputValue shows
 * item-driven values without that write-back.
 */
package com.welritor.erp.library.ui.card.input;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.erp.library.ui.bill.edit.CardInputItem;
import com.welritor.erp.library.ui.card.CardEditTextPreference;

import java.math.BigDecimal;

public class CardInputEditTextPreference extends CardEditTextPreference implements IInputCard {
    CardInputItem mCardInputItem;
    private CardInputObserver mCardInputObserver;

    public CardInputEditTextPreference(Context context) {
        super(context);
    }

    final void changeInputValue(String value) {
        super.setText(value);
    }

    private boolean checkMinMax(BigDecimal value) {
        // When both limits are zero, the range is treated as unlimited and every value passes.
        if (BigDecimal.ZERO.compareTo(mCardInputItem.MaxValue) == 0 && BigDecimal.ZERO.compareTo(mCardInputItem.MinValue) == 0) {
            return true;
        }

        // A compareTo result of -1 means the maximum is below the value. With MaxValue 100 and
        // MinValue 0, an input of 150 shows the "above maximum" toast and is rejected, leaving the
        // stored text unchanged.
        if (mCardInputItem.MaxValue.compareTo(value) == -1) {
            MessageUtils.showToast(getContext(), "输入值大于最大值");
            return false;
        } else if (mCardInputItem.MinValue.compareTo(value) == 1) {
            MessageUtils.showToast(getContext(), "输入值小于最小值");
            return false;
        }
        return true;
    }

    private BigDecimal formatDecimalValue(String value) {
        String formatStr = "0";

        //输入为空
        if (value != null && value.length() > 0) {
            // Empty input falls back to "0".
            formatStr = value;
        }

        //输入为“-”、“-0”
        if ((value.startsWith("-") && value.length() == 1) || (value.startsWith("-0") && value.length() == 2)) {
            formatStr = "0";
        }

        //保留小数位数
        return new BigDecimal(formatStr).setScale(mCardInputItem.DecimalPlaces, BigDecimal.ROUND_HALF_UP);
    }

    private void formatEditTextTypeHandler() {
        final EditText editTxt = getEditText();
        if (TextUtils.equals("DECIMAL", mCardInputItem.FieldDataType)) {
            editTxt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            editTxt.setSingleLine(true);
            // Only the decimal case adds the watcher. It is added once per bind, so binding the
            // same card twice attaches a second watcher.
            editTxt.addTextChangedListener(new CardInputDecimalWatcher(this));
        } else {
            editTxt.setInputType(InputType.TYPE_CLASS_TEXT);
            editTxt.setSingleLine(false);
        }
    }

    @Override
    public void addCardInputObserver(CardInputObserver observer) {
        mCardInputObserver = observer;
    }

    @Override
    public void bindCardInputItem(CardInputItem item) {
        mCardInputItem = item;
        mCardInputItem.addCardInputItemObserver(new CardInputEditTextObserver(this));

        setKey(mCardInputItem.ColName);
        setTitle(CardInputUtils.formatCardInputTitle(mCardInputItem));
        // The dialog shows the plain Caption, while the title above uses the formatted version
        // with the required mark.
        setDialogTitle(mCardInputItem.Caption);
        setEnabled(mCardInputItem.isEnable);

        formatEditTextTypeHandler();
        changeInputValue(mCardInputItem.getValue());
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            EditText editTxt = getEditText();
            String value = editTxt.getText().toString();
            if (TextUtils.equals("DECIMAL", mCardInputItem.FieldDataType)) {
                // The rounded value is what gets validated, stored and shown, not the raw typed
                // text.
                BigDecimal bgValue = formatDecimalValue(value);
                if (!checkMinMax(bgValue)) {
                    return;
                }
                String decimalText = bgValue.toString();
                // The listener sees the normalized string, such as "3.46", and can veto it; a veto
                // leaves the old text in place.
                if (callChangeListener(decimalText)) {
                    value = decimalText;
                } else {
                    return;
                }
            } else {
                if (!callChangeListener(value)) {
                    return;
                }
            }
            // This calls the overriding setText, so an accepted value reaches the item and the
            // observer.
            setText(value);
        }
    }

    @Override
    public void setText(String text) {
        super.setText(text);
        mCardInputItem.changeValueFromCard(text);
        if (mCardInputObserver != null) {
            mCardInputObserver.completed(this, null);
        }
    }
}
