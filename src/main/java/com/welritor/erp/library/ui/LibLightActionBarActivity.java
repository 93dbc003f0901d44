/*
 * Light action-bar activity that adds nothing to CustomBaseLightActivity.
 */
package com.welritor.erp.library.ui;

public class LibLightActionBarActivity extends CustomBaseLightActivity {

}
