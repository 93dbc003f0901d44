/*
 * Shows an action bar above a single-line text field with a help text below it, for subclasses to
 * fill in and handle. onCreate builds the layout and keeps both views, which subclasses reach
 * through the getters. The back item (-1) goes to onBackPressed, and other menu ids go to
 * processActionBarSelect. Each time the screen resumes, the field takes focus and the keyboard
 * opens; touching the empty area below hides it again.
 */
package com.welritor.android.ui.activity;

import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.Components.materialedittext.MaterialEditText;
import com.welritor.android.ui.base.BaseActionBarActivity;

public class EditTextActivity extends BaseActionBarActivity {

    /**
     * Both views are created in onCreate, so the getters return null before that.
     */
    private MaterialEditText inputField;
    private TextView helpField;

    protected TextView getHelpField() {
        return helpField;
    }

    protected MaterialEditText getInputField() {
        return inputField;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout linearLayoutContainer = new ActionBarLayout.LinearLayoutContainer(this);
        ActionBar actionBar = new ActionBar(this);
        linearLayoutContainer.addView(actionBar, LayoutHelper.createLinear(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(linearLayoutContainer, actionBar);

        actionBar.setAllowOverlayTitle(true);

        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    onBackPressed();
                } else {
                    processActionBarSelect(id);
                }
            }
        });

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayoutContainer.addView(linearLayout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        // Returning true consumes touches that reach the container itself. Touches on the field or
        // the help text go to those views first.
        linearLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AndroidUtilities.hideKeyboard(inputField);
                return true;
            }
        });

        inputField = new MaterialEditText(this);
        inputField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        inputField.setHintTextColor(0xff979797);
        inputField.setTextColor(0xff212121);
        // These three calls together keep the field to one line. IME_ACTION_NEXT makes the
        // keyboard's action key show Next instead of Done.
        inputField.setMaxLines(1);
        inputField.setLines(1);
        inputField.setSingleLine(true);
        inputField.setGravity(Gravity.LEFT);
        inputField.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
        inputField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        linearLayout.addView(inputField, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 24, 24, 24, 0));

        helpField = new TextView(this);
        helpField.setTextColor(0xff757575);
        helpField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        helpField.setGravity(Gravity.LEFT);
        // Adds 2dp of extra space between lines while keeping the normal line height multiplier.
        helpField.setLineSpacing(AndroidUtilities.dp(2), 1.0f);
        linearLayout.addView(helpField, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT, 24, 28, 24, 10));
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreate and again each time the activity returns to the front, so
        // the keyboard reopens on every return.
        inputField.requestFocus();
        AndroidUtilities.showKeyboard(inputField);
    }

    /**
     * Receives every action bar id except -1. The default does nothing, so subclasses override it
     * to act on their menu items.
     */
    protected void processActionBarSelect(int id)
    {

    }
}
