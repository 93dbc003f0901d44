/*
 * Builds a quantity-confirmation screen for inventory counting: a list area that subclasses fill,
 * a bar holding a cancel button, the 实盘数量 (counted quantity) label and value, and a confirm
 * button, plus an on-screen keypad that is hidden when the physical-keyboard setting is on. Keypad
 * taps arrive through onSelected and hardware keys through onKeyDown, and both lead into
 * appendChar, deleteChar and adjustBy. Those methods edit the shared inputText string and redraw
 * it through updateDisplay. Subclasses supply isDecimalAllowed and onSubmit, fill the list through
 * getRecyclerView, and call setProgressState while a submit is running.
 */
package com.welritor.erp.inventory.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.welritor.erp.inventory.util.DiscountCalculator;
import com.welritor.erp.inventory.util.SoundPlayer;
import com.welritor.erp.inventory.settings.SettingStore;
import com.welritor.erp.inventory.common.keypad.KeyType;
import com.welritor.erp.inventory.common.keypad.Keypad;
import com.welritor.erp.inventory.common.keypad.NumberButton;
import com.welritor.erp.inventory.common.keypad.NumberKey;
import com.welritor.erp.library.ui.LibDarkActionBarActivity;
import com.welritor.erp.library.ui.cells.ToastCell;

import java.math.BigDecimal;

import rx.functions.Action1;

public abstract class InventoryConfirmActivity extends LibDarkActionBarActivity implements NumberButton.Listener2 {
    private RecyclerView recyclerView;
    protected ProgressFabButton confirmButton;
    protected ProgressFabButton cancelButton;
    private Keypad keypad;
    /**
     * Raw text of the entered quantity as it is shown. After onCreate it is never empty, starts as
     * "0" or "1" from resetValue, and may end with a bare '.' while the user is still typing.
     */
    private String inputText;
    private TextView valueView;
    protected SoundPlayer feedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        feedback = new SoundPlayer(this);

        LinearLayout topInfoLayout = new ActionBarLayout.LinearLayoutContainer(this);

        ActionBar topBar = new ActionBar(this);

        topInfoLayout.addView(topBar, LayoutHelper.createLinear(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(0xffffffff);
        topInfoLayout.addView(contentLayout, LayoutHelper.createLinear(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        boolean usePhysicalKeypad = SettingStore.isPdUsePhysicalKeyboard(this);

        LinearLayout listLayout = new LinearLayout(this);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        listLayout.setBackgroundColor(0xfff0f0f0);
        // With the physical keyboard the list takes the whole content area. Otherwise it gets zero
        // height plus a weight from DiscountCalculator.calcRatio and shares the space with the
        // keypad, which is added below with weight 1.
        contentLayout.addView(listLayout, usePhysicalKeypad ? LayoutHelper.createLinear(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) : LayoutHelper.createLinear(ViewGroup.LayoutParams.MATCH_PARENT, 0, DiscountCalculator.calcRatio(this, 0)));

        recyclerView = new RecyclerView(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        listLayout.addView(recyclerView, LayoutHelper.createLinear(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f, 8, 8, 8, 8));

        LinearLayout button2Layout = new LinearLayout(this);
        button2Layout.setBackgroundColor(0xffffffff);
        button2Layout.setOrientation(LinearLayout.HORIZONTAL);
        listLayout.addView(button2Layout, LayoutHelper.createLinear(ViewGroup.LayoutParams.MATCH_PARENT, 56));

        cancelButton = new ProgressFabButton(this);
        cancelButton.setClickable(true);
        cancelButton.setIcon(R.drawable.ic_close_white_24dp);
        cancelButton.setCircleColor(0xffe51c23);
        cancelButton.setProgressColor(0xfff36c60);
        cancelButton.setIndeterminate(true);
        cancelButton.setRingWidth(0.2f);
        // The cancel button submits with isZero true. It is set to GONE below, so it only appears
        // if a subclass makes it visible.
        RxViewAction.clickNoDouble(cancelButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onSubmit(true);
            }
        });
        cancelButton.setIndeterminate(true);
        button2Layout.addView(cancelButton, LayoutHelper.createLinear(48, 48, 8, 0, 0, 0));
        cancelButton.setVisibility(View.GONE);

        LinearLayout buttonLayout = new LinearLayout(this);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.CENTER_VERTICAL);
        buttonLayout.setBackgroundResource(R.color.md_blue_50);
        button2Layout.addView(buttonLayout, LayoutHelper.createLinear(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f, 8, 8, 8, 8));

        TextView adjustText = new TextView(this);
        adjustText.setTextColor(0xff212121);
        adjustText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        adjustText.setLines(1);
        adjustText.setMaxLines(1);
        adjustText.setSingleLine(true);
        adjustText.setEllipsize(TextUtils.TruncateAt.END);
        adjustText.setGravity(Gravity.CENTER);
        adjustText.setText("实盘数量");
        buttonLayout.addView(adjustText, LayoutHelper.createLinear(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 8, 0, 8, 0));

        valueView = new TextView(this);
        valueView.setHintTextColor(0xff808080);
        valueView.setTextColor(getResources().getColor(R.color.md_blue_900));
        valueView.setPadding(AndroidUtilities.dp(8), AndroidUtilities.dp(4), AndroidUtilities.dp(8), AndroidUtilities.dp(4));
        valueView.setGravity(Gravity.RIGHT | Gravity.CENTER);
        valueView.setSingleLine(true);
        valueView.setEllipsize(TextUtils.TruncateAt.START);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        buttonLayout.addView(valueView, LayoutHelper.createLinear(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 8, 0, 8, 0));

        confirmButton = new ProgressFabButton(this);
        confirmButton.setClickable(true);
        confirmButton.setIcon(R.drawable.ic_done_white_24dp);
        confirmButton.setCircleColor(0xff0288d1);
        confirmButton.setProgressColor(0xff039be5);
        confirmButton.setIndeterminate(true);
        confirmButton.setRingWidth(0.2f);
        // The confirm button submits the typed quantity with isZero false, the same call that an
        // Enter key release makes in dispatchKeyEvent.
        RxViewAction.clickNoDouble(confirmButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onSubmit(false);
            }
        });
        confirmButton.setIndeterminate(true);
        button2Layout.addView(confirmButton, LayoutHelper.createLinear(48, 48, 0, 0, 8, 0));

        View lineView = new View(this);
        lineView.setBackgroundColor(0xffd9d9d9);
        // The 1px divider above the keypad is hidden together with the keypad when the physical
        // keyboard is used.
        lineView.setVisibility(usePhysicalKeypad ? View.GONE : View.VISIBLE);
        listLayout.addView(lineView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        keypad = Keypad.create(this, this);
        contentLayout.addView(keypad, usePhysicalKeypad ? LayoutHelper.createLinear(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) : LayoutHelper.createLinear(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        if (usePhysicalKeypad) {
            keypad.setVisibility(View.GONE);
        } else {
            keypad.setVisibility(View.VISIBLE);
        }

        setContentView(topInfoLayout, topBar);

        // This must run after valueView is created, because updateDisplay writes into it.
        resetValue();
    }

    @Override
    public void onDestroy() {
        // Releases the SoundPlayer before the activity is torn down, so no vibration or sound
        // resource outlives the screen.
        feedback.release();
        super.onDestroy();
    }

    /**
     * Asks for confirmation before subtracting. On "执行" the current input is truncated to an int
     * by intValue (so 3.75 becomes 3) and passed to adjustBy as a decrement, which clamps the
     * result at 0 and applies the same 9-character limit.
     */
    private void showSubtractConfirm() {
        new AlertDialog.Builder(this).setTitle("重要")
                .setMessage("这项操作会将此商品的已盘数量减去所输入的数值，最小减至0，是否确定执行？")
                .setPositiveButton("执行", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        adjustBy(getInputValue().intValue(), false);
                    }
                }).setNegativeButton("取消", null).create().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Without the physical-keyboard setting, keys get default handling and none of the digit
        // mappings below apply.
        if (!SettingStore.isPdUsePhysicalKeyboard(this)) {//不使用物理键盘
            return super.onKeyDown(keyCode, event);
        }

        //字母键、空格键和减号键也映射为数字
        switch (keyCode) {
            // Only key-down events reach this switch. The Enter release is consumed earlier in
            // dispatchKeyEvent.
            case KeyEvent.KEYCODE_ENTER:
                showSubtractConfirm();
                break;
            case KeyEvent.KEYCODE_DEL:
                deleteChar();
                break;
            case KeyEvent.KEYCODE_0:
            case KeyEvent.KEYCODE_SPACE:
                appendDigit(0);
                break;
            case KeyEvent.KEYCODE_1:
            case KeyEvent.KEYCODE_MINUS:
                appendDigit(1);
                break;
            case KeyEvent.KEYCODE_2:
            // The letters are the first letter on each phone-keypad digit key (A on 2, D on 3 … W
            // on 9), so a scanner or keyboard that sends those letters still enters digits.
            case KeyEvent.KEYCODE_A:
                appendDigit(2);
                break;
            case KeyEvent.KEYCODE_3:
            case KeyEvent.KEYCODE_D:
                appendDigit(3);
                break;
            case KeyEvent.KEYCODE_4:
            case KeyEvent.KEYCODE_G:
                appendDigit(4);
                break;
            case KeyEvent.KEYCODE_5:
            case KeyEvent.KEYCODE_J:
                appendDigit(5);
                break;
            case KeyEvent.KEYCODE_6:
            case KeyEvent.KEYCODE_M:
                appendDigit(6);
                break;
            case KeyEvent.KEYCODE_7:
            case KeyEvent.KEYCODE_P:
                appendDigit(7);
                break;
            case KeyEvent.KEYCODE_8:
            case KeyEvent.KEYCODE_T:
                appendDigit(8);
                break;
            case KeyEvent.KEYCODE_9:
            case KeyEvent.KEYCODE_W:
                appendDigit(9);
                break;
            // A decimal point is accepted only when the subclass allows decimals; otherwise a
            // toast refuses it and inputText stays unchanged.
            case KeyEvent.KEYCODE_STAR:
            case KeyEvent.KEYCODE_PERIOD:
                if (isDecimalAllowed()) {
                    appendChar('.');
                } else {
                    ToastCell.show(this, "此盘点方案不允许输入小数数量!");
                }
                break;
        }
        // Handled keys also go on to the superclass, so its default behaviour still runs after the
        // digit is appended.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any Enter release submits the quantity with isZero false and is not passed on. The
        // key-down half still goes through super and can reach onKeyDown.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            feedback.vibrate();
            onSubmit(false);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Called from the cancel button with true and from the confirm button or Enter release with
     * false. The subclass decides what to save.
     */
    protected abstract void onSubmit(boolean isZero);

    /**
     * isOk true shows the spinner on the cancel button, which submits with isZero true, and false
     * shows it on the confirm button. In both cases both buttons are disabled while value is true,
     * so a second submit cannot start until value is false again.
     */
    public void setProgressState(boolean isOk, boolean value) {
        if (isOk) {
            cancelButton.showProgress(value);
            cancelButton.setEnabled(!value);

            confirmButton.showProgress(false);
            confirmButton.setEnabled(!value);
        } else {
            confirmButton.showProgress(value);
            confirmButton.setEnabled(!value);

            cancelButton.showProgress(false);
            cancelButton.setEnabled(!value);
        }
    }

    @Override
    public void onSelected(NumberKey numberKey) {
        // Every keypad tap vibrates, including a point that is then refused.
        feedback.vibrate();
        KeyType keyType = numberKey.type;
        if (keyType == KeyType.NUMBER) {
            appendDigit(numberKey.value);
        } else if (keyType == KeyType.ADD) {
            // ADD and SUB keys carry their step in numberKey.value, so a key with value 10 adds or
            // subtracts 10 through adjustBy rather than appending digits.
            adjustBy(numberKey.value, true);
        } else if (keyType == KeyType.SUB) {
            adjustBy(numberKey.value, false);
        } else if (keyType == KeyType.DELETE) {
            deleteChar();
        } else if (keyType == KeyType.POINT) {
            if (isDecimalAllowed()) {
                appendChar('.');
            } else {
                ToastCell.show(this, "此盘点方案不允许输入小数数量!");
            }
        } else if (keyType == KeyType.RESET) {
            // RESET always goes to "0", unlike resetValue, which may restore "1" from settings.
            inputText = String.valueOf(0);
            updateDisplay();
        }
    }

    /**
     * Checked on every point entry and in adjustBy, so the answer can vary while the screen is
     * open.
     */
    protected abstract boolean isDecimalAllowed();

    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    protected void appendDigit(int digit) {
        // Works only for single digits 0–9, since only the first character of the string form is
        // kept.
        appendChar(String.valueOf(digit).charAt(0));
    }

    protected void appendChar(char ch) {
        int len = inputText.length();
        // A lone "0" is replaced rather than extended, so "0" then 5 gives "5", while "0" then '.'
        // gives "0.".
        if (len == 1 && inputText.endsWith("0")) {
            if (ch == '.') {
                inputText += ch;
            } else {
                inputText = String.valueOf(ch);
            }
        } else if (len < 9) {//最大9位数
            // A second decimal point is ignored, and the method returns without redrawing.
            if (ch == '.' && inputText.indexOf('.') >= 0) {
                return;
            }
            inputText += ch;
        }
        updateDisplay();
    }

    protected int getInitialValue() {
        // The starting quantity is 1 when the setting asks for it, otherwise 0.
        return SettingStore.isPdConfirmDefaultIsOne(this) ? 1 : 0;
    }

    protected void resetValue() {
        setValue(getInitialValue());
    }

    protected void setValue(int value) {
        inputText = String.valueOf(value);
        updateDisplay();
    }

    protected void adjustBy(int amount, boolean increase) {
        // Checked before the trailing point is trimmed, so "3." still counts as decimal input and
        // 3. + 1 gives "4.00" when decimals are allowed.
        boolean hasPoint = inputText.indexOf(".") >= 0;
        BigDecimal newVale;
        // BigDecimal cannot parse a trailing ".", so "12." is read as 12.
        if (inputText.endsWith(".")) {
            newVale = new BigDecimal(inputText.substring(0, inputText.length() - 1));
        } else {
            newVale = new BigDecimal(inputText);
        }

        if (increase) {
            newVale = newVale.add(new BigDecimal(amount));
        } else {
            newVale = newVale.subtract(new BigDecimal(amount));
        }

        String newText;
        // The result is clamped at zero, and the decimal format is dropped, so "2.5" − 5 shows "0"
        // rather than "0.00".
        if (newVale.compareTo(BigDecimal.ZERO) == -1) {//最小为0
            hasPoint = false;
            newVale = BigDecimal.ZERO;
        }

        // The result keeps two decimals only if the input had a point and decimals are still
        // allowed. Otherwise intValue drops the fraction, so 2.75 + 1 shows "3".
        if (hasPoint && isDecimalAllowed()) {
            newText = newVale.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        } else {
            newText = String.valueOf(newVale.intValue());
        }

        // A result longer than 9 characters is discarded silently, leaving the old input on
        // screen.
        if (newText.length() <= 9) {
            inputText = newText;
            updateDisplay();
        }
    }

    /**
     * Returns the entered quantity rounded half-up to two decimals. For example "12." gives 12.00
     * and "1.235" gives 1.24.
     */
    protected BigDecimal getInputValue() {
        String text;
        if (inputText.endsWith(".")) {
            text = inputText.substring(0, inputText.length() - 1);
        } else {
            text = inputText;
        }
        return new BigDecimal(text).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    protected void deleteChar() {
        int len = inputText.length();
        // Deleting the last character leaves "0" rather than an empty string, so the BigDecimal
        // parsing in adjustBy and getInputValue never sees "". "12" becomes "1", and "0." becomes
        // "0".
        if (len == 1) {
            inputText = "0";
        } else {
            inputText = inputText.substring(0, len - 1);
        }
        updateDisplay();
    }

    protected void updateDisplay() {
        // The whole value is shown in bold. With setEllipsize START, a long value is cut from the
        // left so the last digits stay visible.
        SpannableString string = new SpannableString(inputText);
        TextSpannableStringUtils.setStyleSpan(string, Typeface.BOLD, 0, string.length());
        valueView.setText(string);
    }

}
