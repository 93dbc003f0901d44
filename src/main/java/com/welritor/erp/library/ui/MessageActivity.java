/*
 * A plain Activity with no behavior of its own.
 */
package com.welritor.erp.library.ui;

import android.app.Activity;

public class MessageActivity extends Activity {

}
