/*
 * Dark action-bar activity whose isERPTheme returns false.
 */
package com.welritor.erp.library.ui;

public class LibDarkActionBarActivity extends CustomBaseDarkActivity {

    @Override
    protected boolean isERPTheme() {
        return false;
    }
}
