/*
 * Presents one text field for a numeric or free-text value, with a hint line underneath built from
 * the host's required flag and description. attachPage reads the NumberSettings host to set line
 * mode, keyboard type and length limits, and to fill in the current text. For numeric hosts it
 * attaches DecimalTextWatcher, which trims typed digits to the host's scale as the user types.
 * onNextPressed then pads or rounds the text to that scale, checks it against the host's range and
 * hands the result to checkValue.
 */
package com.welritor.erp.library.ui.input.erp.pages;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.ui.cells.ToastCell;
import com.welritor.erp.library.ui.input.actions.CardInputView;

import java.math.BigDecimal;

public class NumberInputPage extends InputPage2<NumberSettings> {
    private MaterialEditText editText;
    /**
     * One watcher instance per page, so attachPage can add or remove the same object when the host
     * switches between numeric and text.
     */
    private TextWatcher watcher = new DecimalTextWatcher(this);
    private TextView hintView;

    public NumberInputPage(Context context, String keyName, CardInputView cardInputView) {
        super(context, keyName, cardInputView);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        addView(layout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 8, 8, 8, 8));

        editText = new MaterialEditText(context);
        editText.setBaseColor(0xFF212121);
        editText.setHideUnderline(true);
        editText.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NONE);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        layout.addView(editText, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.TOP, 16, 16, 16, 16));

        hintView = new TextView(context);
        hintView.setTextColor(0xFF757575);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        hintView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        addView(hintView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 24, 8, 24, 16));
    }

    @Override
    public String getHeaderName() {
        return host.getName().toString();
    }

    @Override
    public boolean needBackButton() {
        return true;
    }

    @Override
    public void restoreStateParams(Bundle bundle) {

    }

    @Override
    public boolean needNextButton() {
        return true;
    }

    @Override
    public void saveStateParams(Bundle bundle) {

    }

    /**
     * Returns false and shows a toast when the value lies outside min..max, with both bounds
     * inclusive. A host whose min and max are both 0 has no range, so any value passes. Example:
     * with max 100, min 0 and value 150, maxValue.compareTo(150) is -1, so the upper-bound toast
     * appears and false is returned; a value of 100 compares equal and passes.
     */
    private boolean validateRange(BigDecimal decimal) {
        BigDecimal maxValue = new BigDecimal(host.getMaxValue());
        BigDecimal minValue = new BigDecimal(host.getMinValue());
        if (!(BigDecimal.ZERO.compareTo(maxValue) == 0 && BigDecimal.ZERO.compareTo(minValue) == 0)) {
            if (maxValue.compareTo(decimal) == -1) {
                ToastCell.show(getContext(), "输入值大于最大值");
                return false;
            }
            if (minValue.compareTo(decimal) == 1) {
                ToastCell.show(getContext(), "输入值小于最小值");
                return false;
            }
        }
        return true;
    }

    /**
     * Turns the field text into a BigDecimal fixed to the host's scale with half-up rounding.
     * Empty text and a lone "-", which BigDecimal cannot parse, become zero, as does "-0".
     * Example: at scale 2, "1.235" becomes 1.24 and "3" becomes 3.00; at scale 0, "2.5" becomes 3.
     */
    private BigDecimal parseDecimal(String text) {
        String value = "0";
        if (text != null && text.length() > 0) {
            value = text;
        }
        if ((text.startsWith("-") && text.length() == 1) || text.startsWith("-0") && text.length() == 2) {
            value = "0";
        }
        BigDecimal decimal = new BigDecimal(value);
        return decimal.setScale(host.getScale(), BigDecimal.ROUND_HALF_UP);
    }

    @Override
    public void attachPage(InputField field, Bundle params) {
        super.attachPage(field, params);

        if (host.isMultiLine()) {
            editText.setSingleLine(false);
        } else {
            editText.setSingleLine(true);
        }

        // Numeric hosts get a signed number keyboard, with the decimal flag only when scale is
        // above 0. They are also forced onto one line, whatever isMultiLine returned.
        if (host.isNumeric()) {
            editText.setInputType(host.getScale() == 0 ? (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED) : (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL));
            editText.setSingleLine(true);
            // The watcher is attached before setText below, so the initial text also passes
            // through it and is trimmed to the scale.
            editText.addTextChangedListener(watcher);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            // Text hosts drop the decimal watcher in case an earlier numeric attach added it. They
            // reuse the min and max values as character-count limits, truncated to int; a max of 0
            // or less sets no new limit.
            editText.removeTextChangedListener(watcher);
            int maxValue = (int) host.getMaxValue();
            int minValue = (int) host.getMinValue();
            if (maxValue > 0) {
                editText.setMaxCharacters(maxValue);
                editText.setMinCharacters(minValue);
            }
        }
        editText.setHint(String.format("点击输入%s", host.getName()));
        editText.setText(host.getInputText());

        final CharSequence description = host.getDescription();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        boolean showTitle = false, showTipView = false;
        // The hint line shows the required marker first and then the description; it is hidden
        // when neither applies.
        if (host.isRequired()) {
            builder.append("*此项为必录项");
            builder.append(" ");
            showTipView = true;
        }
        showTitle |= showTipView;
        showTitle |= !TextUtils.isEmpty(description);
        if (showTitle) {
            builder.append(TextUtils.isEmpty(description) ? "" : description);
        }
        hintView.setText(builder);
        hintView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
    }

    /**
     * Focuses the field, opens the keyboard and selects the whole text, so the first keystroke
     * replaces the previous value.
     */
    @Override
    public void onShow() {
        editText.getText().length();
        editText.requestFocus();
        AndroidUtilities.showKeyboard(editText);
        editText.selectAll();
    }

    /**
     * Hides the keyboard as the page content is removed, but only if the field was created.
     */
    @Override
    protected void removeContent() {
        if (editText != null) {
            AndroidUtilities.hideKeyboard(editText);
        }
    }

    @Override
    public void onDestroyActivity() {
    }

    /**
     * Numeric text is parsed, range-checked and replaced by its scaled string; for example, "3.1"
     * at scale 2 is passed on as "3.10". An out-of-range value stops here after its toast, and
     * nothing is passed on. Text hosts pass the raw field text unchanged.
     */
    @Override
    public void onNextPressed() {
        String value = editText.getText().toString();
        if (host.isNumeric()) {
            BigDecimal decimal = parseDecimal(value);
            if (!validateRange(decimal)) {
                return;
            }
            value = decimal.toString();
        }
        checkValue(value);
    }
}
