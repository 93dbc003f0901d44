/*
 * Collects one piece of text on a screen configured entirely from the launching Intent's extras.
 * onCreate first copies the extras into fields through processArguments. It then builds an action
 * bar, a single input field and an optional help line from those fields, so the argument pass must
 * come before any view is built. Each resume focuses the field and raises the keyboard, and
 * touching the area around the field lowers it. Subclasses read the result with getInputText and
 * handle menu items other than back in processActionBarSelect.
 */
package com.welritor.android.ui.sample;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.Components.materialedittext.MaterialEditText;
import com.welritor.android.ui.base.DarkActionBarActivity;

public class InputTextActivity extends DarkActionBarActivity {
    /**
     * Extra keys a caller puts in the Intent. Each missing key falls back to the matching default
     * in processArguments, so a caller may set only the ones it needs.
     */
    public static final String ARGUMENT_KEY_MULTILINE = "input_multiline";
    public static final String ARGUMENT_KEY_INPUT_TYPE = "intput_type";
    public static final String ARGUMENT_KEY_TEXT_MIN = "input_text_min";
    public static final String ARGUMENT_KEY_TEXT_MAX = "input_text_max";
    public static final String ARGUMENT_KEY_CAPTION = "input_caption";
    public static final String ARGUMENT_KEY_VALUE = "input_value";
    public static final String ARGUMENT_KEY_HELP_TEXT = "input_help_text";
    private MaterialEditText inputField;
    private TextView helpField;
    /**
     * Configuration copied from the extras. A value of zero for minCharacters or maxCharacters
     * means that limit is never passed to the field.
     */
    private boolean multiline = false;
    private int inputType = InputType.TYPE_CLASS_TEXT;
    private int minCharacters = 0;
    private int maxCharacters = 0;

    protected TextView getHelpField() {
        return helpField;
    }

    protected MaterialEditText getInputField() {
        return inputField;
    }

    /**
     * Returns the field's current contents. It can only be used once onCreate has created
     * inputField, because before that the field is null.
     */
    protected CharSequence getInputText() {
        return inputField.getText();
    }

    private CharSequence caption;
    private CharSequence value;
    private CharSequence helpText;


    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras are read before any view is created because caption, multiline, inputType and
        // the limits decide how the screen and field are built.
        Bundle args = getIntent().getExtras();
        processArguments(args);


        LinearLayout linearLayoutContainer = new ActionBarLayout.LinearLayoutContainer(this);
        ActionBar actionBar = new ActionBar(this);
        linearLayoutContainer.addView(actionBar, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
        setContentView(linearLayoutContainer, actionBar);
        onSetupActionBar(actionBar);
        setActionBarTitle(actionBar, caption);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // Id -1 is the back arrow and is routed through onBackPressed, while every other
                // item id goes to the subclass hook.
                if (id == -1) {
                    onBackPressed();
                } else {
                    processActionBarSelect(id);
                }
            }
        });


        LinearLayout contentView = new LinearLayout(this);
        contentView.setOrientation(LinearLayout.VERTICAL);
        linearLayoutContainer.addView(contentView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        // Touching the content area outside the field hides the keyboard, and returning true
        // consumes the touch.
        contentView.setOnTouchListener(new View.OnTouchListener() {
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
        // Without the multiline extra the field is capped to one line, so text stays on a single
        // row.
        if (!multiline) {
            inputField.setMaxLines(1);
            inputField.setLines(1);
            inputField.setSingleLine(true);
        } else {
            inputField.setSingleLine(false);
        }

        // Limits are only forwarded when positive. For example, a max of 30 sets a 30-character
        // limit, while the default 0 leaves the field without one.
        if (maxCharacters > 0) {
            inputField.setMaxCharacters(maxCharacters);
        }
        if (minCharacters > 0) {
            inputField.setMinCharacters(minCharacters);
        }
        inputField.setGravity(Gravity.LEFT);
        inputField.setInputType(inputType);
        inputField.setImeOptions(EditorInfo.IME_ACTION_DONE);

        contentView.addView(inputField, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 24, 24, 24, 0));
        // The initial value is set only after the field has been configured and attached.
        inputField.setText(value);

        helpField = new TextView(this);
        helpField.setTextColor(0xff757575);
        helpField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        helpField.setGravity(Gravity.LEFT);
        helpField.setLineSpacing(AndroidUtilities.dp(2), 1.0f);
        contentView.addView(helpField, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT, 24, 28, 24, 10));
        helpField.setText(helpText);
        // The help line takes no space when helpText is null or empty, which is the case when the
        // extra is absent.
        helpField.setVisibility(TextUtils.isEmpty(helpText) ? View.GONE : View.VISIBLE);
    }

    /**
     * Empty by default. It receives the id of any action bar item except back (-1).
     */
    protected void processActionBarSelect(int id) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen puts focus and the keyboard back on the
        // field.
        inputField.requestFocus();
        AndroidUtilities.showKeyboard(inputField);
    }

    protected void processArguments(Bundle args) {
        // Expects the Intent to carry extras, since args is used without a null check. Missing
        // text keys become an empty string, a missing multiline flag becomes false, a missing
        // input type becomes TYPE_CLASS_TEXT and missing limits become 0.
        caption = args.containsKey(ARGUMENT_KEY_CAPTION) ? args.getCharSequence(ARGUMENT_KEY_CAPTION) : "";
        value = args.containsKey(ARGUMENT_KEY_VALUE) ? args.getCharSequence(ARGUMENT_KEY_VALUE) : "";
        multiline = args.containsKey(ARGUMENT_KEY_MULTILINE) ? args.getBoolean(ARGUMENT_KEY_MULTILINE, false) : false;
        inputType = args.containsKey(ARGUMENT_KEY_INPUT_TYPE) ? args.getInt(ARGUMENT_KEY_INPUT_TYPE, InputType.TYPE_CLASS_TEXT) : InputType.TYPE_CLASS_TEXT;
        minCharacters = args.containsKey(ARGUMENT_KEY_TEXT_MIN) ? args.getInt(ARGUMENT_KEY_TEXT_MIN, 0) : 0;
        maxCharacters = args.containsKey(ARGUMENT_KEY_TEXT_MAX) ? args.getInt(ARGUMENT_KEY_TEXT_MAX, 0) : 0;
        helpText = args.containsKey(ARGUMENT_KEY_HELP_TEXT) ? args.getCharSequence(ARGUMENT_KEY_HELP_TEXT) : "";
    }
}
