/*
 * Reads the title, cookie key, handler name and query type from the launching intent's extras. It
 * then sets the action bar title and back listener, and packs those values into an argument bundle
 * for the data-select base class's default fragment. A missing or empty query type ends the
 * activity through finishWithResult(0, null) before any fragment is set up. Subclasses can
 * override readArguments to change what is read, and disableInputMode to add a nested bundle.
 */
package com.welritor.erp.library.ui.template;

import android.os.Bundle;
import android.text.TextUtils;

import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.erp.library.ui.activity.ERPDataSelectBaseActivity;

public class IndexTemplateActivity extends ERPDataSelectBaseActivity {

    protected String actionBarTitle;
    protected String cookieKey;
    protected String handlerName;
    protected String queryType;

    /**
     * Any key missing from the extras leaves its field null; only queryType is checked later.
     */
    protected void readArguments(Bundle intentExtras) {
        actionBarTitle = intentExtras.getString("ACTIONBAR_TITLE");
        cookieKey = intentExtras.getString("COOKIEKEY");
        handlerName = intentExtras.getString("HANDLER_NAME");
        queryType = intentExtras.getString("QUERYTYPE");
    }

    protected Bundle disableInputMode() {
        return null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are used here and again in containsKey without a null check, so the activity
        // must be started with extras.
        Bundle extras = getIntent().getExtras();

        readArguments(extras);

        ActionBar actionBar = getMyActionBar();
        actionBar.setTitle(actionBarTitle);
        actionBar.setActionBarMenuOnItemClick(new BackItemClickListener(this));
        Bundle inputArgs = new Bundle();

        inputArgs.putString("datatselect_cookie_key", cookieKey);
        inputArgs.putString("dataselect_name",
                actionBarTitle);
        inputArgs.putString("dataselect_handlername",
                handlerName);

        /*
         * 查询类型
         */
        if (TextUtils.isEmpty(queryType)) {
            // Result code 0 with no data; initDefaultFragment is not reached on this path.
            finishWithResult(0, null);
            return;
        } else {
            inputArgs.putString("dataselect_querytype",
                    queryType);
        }

        /*
         * 查询表达式
         */
        if (extras.containsKey("INPUTINFO")) {
            String inputinfo = extras.getString("INPUTINFO",
                    "");
            // An empty INPUTINFO string is not forwarded, so the fragment gets
            // dataselect_inputinfo only when it holds text.
            if (!TextUtils.isEmpty(inputinfo)) {

                inputArgs.putString("dataselect_inputinfo",
                        inputinfo);
            }
        }

        /*
         * 返回数据是否需要列数据
         */
        inputArgs.putBoolean("dataselect_need_display_columns", true);

        /*
         * 其他模式參數
         */
        Bundle otherArgs = disableInputMode();
        // The default disableInputMode returns null, which leaves out the dataselect_other entry.
        if (otherArgs != null) {
            inputArgs.putBundle("dataselect_other", otherArgs);
        }
        initDefaultFragment(inputArgs);

    }


    @Override
    protected boolean handleSelected(Bundle selectInfoArgs) {
        return false;
    }
}
