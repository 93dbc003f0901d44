/*
 * Lets the user edit a short text, prefilled from the "argument_key_text" extra, and returns it to
 * the caller that started this screen. The done menu item with id 0 reaches submitInfo through
 * processActionBarSelect, and submitInfo returns the text with RESULT_OK. The back key instead
 * finishes with RESULT_CANCELED and no data.
 */
package com.welritor.erp.library.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.TextView;

import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarMenu;
import com.welritor.android.ui.Components.materialedittext.MaterialEditText;
import com.welritor.android.ui.activity.EditTextActivity;
import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.config2.ThemeColors;

public class AuthCommitInfoActivity extends EditTextActivity {
    @Override
    public void onBackPressed() {
        // Cancelling attaches no Intent, so the caller gets no text back.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void processActionBarSelect(int id) {
        // Only id 0, the done item added in onCreate, is handled; any other id does nothing.
        switch (id) {
            case 0:
                submitInfo();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // Starts empty, so missing extras or a missing key leave the field blank instead of null.
        String arguments = "";
        if (extras != null) {
            arguments = extras.getString("argument_key_text", "");
        }

        ActionBar actionBar = getMyActionBar();
        actionBar.setBackButtonImage(Drawables.ic_arrow_back_black_24dp);
        actionBar.setBackgroundColor(0xffeeeeee);
        actionBar.setTitleColor(0xff212121);
        actionBar.setTitle("附加信息");

        ActionBarMenu menu = actionBar.createMenu();
        menu.addItem(0, Drawables.ic_done_black_24dp);

        MaterialEditText inputField = getInputField();
        inputField.setPrimaryColor(ThemeColors.themePrimary);
        // The filter is set before setText, so a prefilled argument longer than 10 characters is
        // also cut to 10.
        inputField.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(10)
        });
        inputField.setText(arguments);

        TextView helpText = getHelpField();
        helpText.setText("附加信息填写可以方便企业管理员更快的审核(最大10个字符)");
    }

    private void submitInfo() {
        String infoText = getInputField().getText().toString();
        Intent data = new Intent();
        // The reply uses the same key as the incoming extra, so the caller reads and writes a
        // single key.
        data.putExtra("argument_key_text", infoText);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
