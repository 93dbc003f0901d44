/*
 * Declares an activity that adds nothing to FragmentActivity's own behavior.
 */
package com.welritor.erp.library.ui.message;

import android.support.v4.app.FragmentActivity;

public class ReadMessageActivity extends FragmentActivity {
}
