/*
 * Base screen for entering a counted quantity. It places a list area on top and a fixed bottom
 * panel holding subtractButton, a quantity display, addButton and a number keypad. The quantity is
 * kept as a string; keypad events arrive in onNumberAction and are routed to appendChar,
 * adjustQuantity, deleteLastDigit or a reset, and each of these rewrites the string and redraws it
 * in bold. Subclasses decide whether decimals are allowed and how loading is shown, and they read
 * the value through getQuantityValue. Keypad edits keep the string at most nine characters, and
 * adjustQuantity never takes it below zero.
 */
package com.welritor.erp.inventory.one.ui.base;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.R;
import com.welritor.android.rx.rxbinding.RxViewAction;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.widget.button.ProgressFabButton;
import com.welritor.android.utils.TextSpannableStringUtils;
import com.welritor.erp.inventory.settings.SettingStore;
import com.welritor.erp.library.ui.LibDarkActionBarActivity;
import com.welritor.erp.library.ui.cells.ToastCell;
import com.welritor.erp.library.ui.components.numberkey.NumberAction;
import com.welritor.erp.library.ui.components.numberkey.NumberCell;
import com.welritor.erp.library.ui.components.numberkey.NumberEntity;
import com.welritor.erp.library.ui.components.numberkey.NumberTable;

import java.math.BigDecimal;

public abstract class InventoryConfirmActivity extends LibDarkActionBarActivity implements NumberCell.NumberDelegate {
    protected ProgressFabButton addButton, subtractButton;
    private NumberTable numberTable;
    private RecyclerView recyclerView;
    /**
     * Raw entered text such as "0", "12." or "3.5"; it can end with a dot while decimals are being
     * typed.
     */
    private String quantity;
    private TextView quantityText;

    /**
     * Asks for confirmation before a subtraction. The message says the counted quantity will be
     * reduced by the entered amount, down to a minimum of 0. Only the positive button runs
     * ConfirmDialogClickListener, and the negative button just closes the dialog.
     */
    final void showSubtractDialog() {
        new AlertDialog.Builder(this).setTitle("重要")
                .setMessage("这项操作会将此商品的已盘数量减去所输入的数值，最小减至0，是否确定执行？")
                .setPositiveButton("执行", new ConfirmDialogClickListener(this))
                .setNegativeButton("取消", null)
                .create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout linearLayout = new ActionBarLayout.LinearLayoutContainer(this);

        ActionBar actionBar = new ActionBar(this);
        linearLayout.addView(actionBar, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(0xFff0f0f0);
        linearLayout.addView(frameLayout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        recyclerView = new RecyclerView(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The bottom margin of 192 is the 176 panel height plus a 16 gap, so the list never runs
        // under the bottom panel.
        frameLayout.addView(recyclerView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT,
                Gravity.TOP, 8, 8, 8, 192));

        LinearLayout bottomLayout = new LinearLayout(this);
        bottomLayout.setBackgroundColor(0xffffffff);
        bottomLayout.setOrientation(LinearLayout.VERTICAL);
        // The panel has a fixed height of 176, holding a 56-high button row, a 1-pixel divider,
        // and the keypad filling the rest.
        frameLayout.addView(bottomLayout, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 176,
                Gravity.BOTTOM));

        LinearLayout buttonLayout = new LinearLayout(this);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.CENTER_VERTICAL);
        bottomLayout.addView(buttonLayout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 56));

        View view = new View(this);
        view.setBackgroundColor(0xFFd9d9d9);
        bottomLayout.addView(view, new LinearLayout.LayoutParams(LayoutHelper.MATCH_PARENT, 1));

        subtractButton = new ProgressFabButton(this);
        subtractButton.setClickable(true);
        subtractButton.setIcon(2131231255);
        subtractButton.setCircleColor(0xFFE51C23);
        subtractButton.setProgressColor(0xFFF36C60);
        subtractButton.setIndeterminate(true);
        subtractButton.setRingWidth(0.2f);
        RxViewAction.clickNoDouble(subtractButton)
                .subscribe(new ConfirmAction(this));
        subtractButton.setIndeterminate(true);
        buttonLayout.addView(subtractButton, LayoutHelper.createLinear(48, 48, 8, 0, 0, 0));
        // The button starts hidden, and nothing in this class makes it visible.
        subtractButton.setVisibility(View.GONE);

        LinearLayout centerLayout = new LinearLayout(this);
        centerLayout.setOrientation(LinearLayout.HORIZONTAL);
        centerLayout.setGravity(Gravity.CENTER_VERTICAL);
        centerLayout.setBackgroundResource(R.color.md_blue_50);
        buttonLayout.addView(centerLayout, LayoutHelper.createLinear(0, LayoutHelper.MATCH_PARENT, 1.0f, 8, 8, 8, 8));

        TextView nameTextView = new TextView(this);
        nameTextView.setTextColor(0xFF212121);
        nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        nameTextView.setLines(1);
        nameTextView.setMaxLines(1);
        nameTextView.setSingleLine(true);
        nameTextView.setEllipsize(TextUtils.TruncateAt.END);
        nameTextView.setGravity(Gravity.CENTER);
        nameTextView.setText("实盘数量");
        centerLayout.addView(nameTextView, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, 8, 0, 8, 0));

        quantityText = new TextView(this);
        quantityText.setHintTextColor(0xff808080);
        quantityText.setTextColor(getResources().getColor(R.color.md_blue_900));
        quantityText.setPadding(AndroidUtilities.dp(8), AndroidUtilities.dp(4), AndroidUtilities.dp(8), AndroidUtilities.dp(4));
        quantityText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        quantityText.setSingleLine(true);
        // Ellipsizing at the start keeps the most recently typed digits visible when the number is
        // too wide.
        quantityText.setEllipsize(TextUtils.TruncateAt.START);
        quantityText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        centerLayout.addView(quantityText, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 8, 0, 8, 0));

        addButton = new ProgressFabButton(this);
        addButton.setClickable(true);
        addButton.setIcon(R.drawable.ic_done_all_white_24dp);
        addButton.setCircleColor(0xFF0288D1);
        addButton.setProgressColor(0xFF039BE5);
        addButton.setIndeterminate(true);
        addButton.setRingWidth(0.2f);
        RxViewAction.clickNoDouble(addButton)
                .subscribe(new ConfirmCancelAction(this));
        addButton.setIndeterminate(true);
        buttonLayout.addView(addButton, LayoutHelper.createLinear(48, 48, 0, 0, 8, 0));

        numberTable = NumberTable.create(this, this);
        bottomLayout.addView(numberTable, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        setContentView(linearLayout, actionBar);
        // This must run after quantityText exists, because setQuantity redraws it; it also gives
        // quantity its first non-null value, which the keypad handlers depend on.
        resetQuantity();
    }

    protected abstract void setConfirmLoading(boolean loading);

    /**
     * one picks which button shows the spinner: true for subtractButton, false for addButton. The
     * other button's spinner is always cleared. Both buttons are disabled while show is true and
     * re-enabled when it is false.
     */
    public void showButtonProgress(boolean one, boolean show) {
        if (one) {
            subtractButton.showProgress(show);
            subtractButton.setEnabled(!show);
            addButton.showProgress(false);
            addButton.setEnabled(!show);
        } else {
            addButton.showProgress(show);
            addButton.setEnabled(!show);
            subtractButton.showProgress(false);
            subtractButton.setEnabled(!show);
        }
    }

    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onNumberAction(NumberEntity entity) {
        NumberAction action = entity.action;
        if (action == NumberAction.NUMBER) {
            appendDigit(entity.value);
        } else if (action == NumberAction.ADD) {
            adjustQuantity(entity.value, true);
        } else if (action == NumberAction.SUB) {
            adjustQuantity(entity.value, false);
        } else if (action == NumberAction.DELETE) {
            deleteLastDigit();
        } else if (action == NumberAction.POINT) {
            if (allowDecimal()) {
                appendChar('.');
            } else {
                ToastCell.show(this, "此盘点方案不允许输入小数数量!");
            }
        } else if (action == NumberAction.RESET) {
            quantity = String.valueOf(0);
            updateQuantityText();
        }
    }

    protected abstract boolean allowDecimal();

    /**
     * A trailing dot is dropped before parsing; for example, "12." parses as 12 and returns 12.00.
     * The result always has scale 2, rounded half-up.
     */
    protected BigDecimal getQuantityValue() {
        String value;
        if (quantity.endsWith(".")) {
            value = quantity.substring(0, quantity.length() - 1);
        } else {
            value = quantity;
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    protected void appendChar(char num) {
        int length = quantity.length();
        // A lone "0" is replaced by the typed digit (5 gives "5", not "05"), but it is kept before
        // a dot, giving "0.".
        if (length == 1 && quantity.endsWith("0")) {
            if (num == '.') {
                quantity = quantity + num;
            } else {
                quantity = String.valueOf(num);
            }
        } else if (length < 9) {
            if (num == '.' && quantity.indexOf('.') >= 0) {
                return;
            }
            quantity = quantity + num;
        }
        updateQuantityText();
    }

    protected void appendDigit(int num) {
        // Only the first character is used, so num is expected to be 0 to 9; 12 would append '1'.
        appendChar(String.valueOf(num).charAt(0));
    }

    /**
     * A trailing dot is dropped before parsing, but hasDot still remembers it. For example, "2.5"
     * plus 1 with decimals allowed gives "3.50", and without decimals it gives "3". "2.5" minus 3
     * gives -0.5, which clamps to 0 and drops the dot, so the result is "0".
     */
    protected void adjustQuantity(int num, boolean add) {
        boolean hasDot = quantity.indexOf(".") >= 0;
        String quantityValue;
        if (quantity.endsWith(".")) {
            quantityValue = quantity.substring(0, quantity.length() - 1);
        } else {
            quantityValue = quantity;
        }
        BigDecimal value = new BigDecimal(quantityValue);
        if (add) {
            value = value.add(new BigDecimal(num));
        } else {
            value = value.subtract(new BigDecimal(num));
        }
        // never goes below zero
        if (value.compareTo(BigDecimal.ZERO) == -1) {
            hasDot = false;
            value = BigDecimal.ZERO;
        }
        String valueQuantity;
        if (hasDot && allowDecimal()) {
            valueQuantity = value.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        } else {
            // intValue truncates toward zero, so 3.7 becomes "3".
            valueQuantity = String.valueOf(value.intValue());
        }
        // A result longer than nine characters is discarded, and the old quantity stays on screen.
        if (valueQuantity.length() <= 9) {
            quantity = valueQuantity;
            updateQuantityText();
        }
    }

    /**
     * Unlike keypad edits, this is not limited to nine characters or to non-negative values.
     */
    protected void setQuantity(int num) {
        quantity = String.valueOf(num);
        updateQuantityText();
    }

    /**
     * The stored setting makes each new entry start at 1 instead of 0.
     */
    protected int getDefaultQuantity() {
        if (SettingStore.isPdConfirmDefaultIsOne(this)) {
            return 1;
        }
        return 0;
    }

    protected void resetQuantity() {
        setQuantity(getDefaultQuantity());
    }

    /**
     * Deleting the only character resets the value to "0" rather than an empty string, which new
     * BigDecimal could not parse in getQuantityValue or adjustQuantity.
     */
    protected void deleteLastDigit() {
        int length = quantity.length();
        if (length == 1) {
            quantity = "0";
        } else {
            quantity = quantity.substring(0, length - 1);
        }
        updateQuantityText();
    }

    /**
     * Each change to quantity in this class ends here, so the display always shows the whole
     * string in bold.
     */
    protected void updateQuantityText() {
        SpannableString spannableString = new SpannableString(quantity);
        TextSpannableStringUtils.setStyleSpan(spannableString, Typeface.BOLD, 0, spannableString.length());
        quantityText.setText(spannableString);
    }
}
