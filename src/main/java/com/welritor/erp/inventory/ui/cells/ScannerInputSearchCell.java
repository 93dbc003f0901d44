/*
 * Combines a ScannerInputCell with a right-hand button that either searches or opens
 * ScannerActivity, depending on setIsScannerModel. Enter keys, trailing whitespace and IME actions
 * all end in Delegate.onSearchBtnClick, as do button clicks in search mode. In scanner mode the
 * button starts ScannerActivity for a result. The host Activity has to pass its onActivityResult
 * arguments to onScannerResult, which puts the scanned text in the field and reports it.
 */
package com.welritor.erp.inventory.ui.cells;

import android.app.Activity;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.R;
import com.welritor.android.rx.rxbinding.RxViewAction;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.inventory.ui.activity.ScannerActivity;

public class ScannerInputSearchCell extends FrameLayout {

    /**
     * Request code for the ScannerActivity launch; onScannerResult ignores results that carry any
     * other code.
     */
    public final static int REQUEST_CODE = 888;
    public ScannerInputCell inputEditText;
    private ImageButton searchBtn;
    /**
     * Package-private, like isScannerModel, so the listener classes in this package can read it.
     */
    Delegate delegate;
    /**
     * Kept as an Activity rather than a Context because openScanner needs startActivityForResult.
     */
    private Activity context;
    boolean isScannerModel = false;

    public ScannerInputSearchCell(Activity context) {
        super(context);
        init(context);
    }

    public ScannerInputSearchCell(Activity context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScannerInputSearchCell(Activity context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Activity context) {
        this.context = context;
        inputEditText = new ScannerInputCell(context);
        inputEditText.setBaseColor(0xff212121);
        inputEditText.setPrimaryColor(getResources().getColor(R.color.primary_light));
        inputEditText.setFloatingLabel(ScannerInputCell.FLOATING_LABEL_NONE);
        inputEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        inputEditText.setMaxLines(1);
        inputEditText.setSingleLine(true);
        inputEditText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        inputEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // The 64dp right margin leaves room for the 56dp-wide button placed at the right edge.
        addView(inputEditText, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL, 16, 8, 64, 8));
        inputEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        inputEditText.setDelegate(new ScannerInputDelegate(this));
        searchBtn = new ImageButton(context);
        searchBtn.setImageResource(R.drawable.ic_search_black_24dp);
        searchBtn.setColorFilter(getResources().getColor(R.color.md_grey_600));
        searchBtn.setBackgroundResource(R.drawable.list_selector);
        // Clicks go to SearchClickAction; SearchClickErrorHandler receives any error from the
        // click stream.
        RxViewAction.clickNoDouble(searchBtn).subscribe(new SearchClickAction(this), new SearchClickErrorHandler(this));
        addView(searchBtn, LayoutHelper.createFrame(56, 48, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 8, 0, 8));
    }


    /**
     * Does nothing when no Activity was stored.
     */
    final void openScanner() {
        if (context != null) {
            Intent intent = new Intent(context, ScannerActivity.class);
            context.startActivityForResult(intent, REQUEST_CODE);
        }

    }

    public CharSequence getText() {
        return inputEditText.getText();
    }

    /**
     * Setting the SCANNER_RESULT text fires ScannerTextWatcher. A result ending in whitespace
     * therefore triggers onSearchBtnClick first; then the text is selected, the keyboard shown and
     * onScannerResult called with the field's cleaned text.
     */
    public void onScannerResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("SCANNER_RESULT");
            this.setText(result);
            inputEditText.selectAll();
            AndroidUtilities.showKeyboard(inputEditText);
            if (delegate != null) {
                delegate.onScannerResult(String.valueOf(getText()));
            }
        }
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setInputHint(CharSequence hint) {
        inputEditText.setHint(hint);
    }

    /**
     * Only swaps the button icon; SearchClickAction reads the flag on each click to choose between
     * scanning and searching.
     */
    public void setIsScannerModel(boolean isScannerModel) {
        this.isScannerModel = isScannerModel;
        if (isScannerModel) {
            searchBtn.setImageResource(R.drawable.ic_scanner);
        } else {
            searchBtn.setImageResource(R.drawable.ic_search_black_24dp);
        }

    }

    public void setText(CharSequence text) {
        inputEditText.setText(text);
    }

    public interface Delegate {
        public void onSearchBtnClick();

        public void onScannerResult(String result);
    }
}
