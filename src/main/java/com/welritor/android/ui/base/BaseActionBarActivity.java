/*
 * Keeps the bar, the shown dialog and the progress dialog for the activity's lifetime, and
 * onDestroy closes both dialogs before the activity goes. Subclasses restyle the bar by overriding
 * onSetupActionBar and calling super first, which keeps the back button image and the back
 * handling. The setActionBar* helpers take the bar as a parameter and do nothing when it is null.
 */
package com.welritor.android.ui.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.R;
import com.welritor.android.log.FileLog;
import com.welritor.android.ui.ActionBar.ActionBar;

/**
 * Base of the screens with an {@link ActionBar}: the screen hands its root view and its bar to
 * setContentView, which styles the bar through onSetupActionBar (back button reported as id -1 goes
 * to onBackPressed). Shows one dialog at a time, and a progress dialog on demand.
 */
public class BaseActionBarActivity extends FragmentActivity {

    /**
     * Set by either setContentView; it stays null before that, or when the layout has no view with
     * the given id.
     */
    private ActionBar actionBar;
    private Dialog visibleDialog;
    private ProgressDialog progressDialog;

    public ActionBar getMyActionBar() {
        return actionBar;
    }

    /**
     * The bar is stored before onSetupActionBar runs, so an override that calls getMyActionBar
     * already sees it.
     */
    public void setContentView(View view, ActionBar bar) {
        super.setContentView(view);
        actionBar = bar;
        if (bar != null) {
            onSetupActionBar(bar);
        }
    }

    public void setContentView(int layoutResID, int actionBarId) {
        super.setContentView(layoutResID);
        // findViewById returns null when the id is absent, and setup is then skipped; a view of
        // another type there throws ClassCastException on the cast.
        actionBar = (ActionBar) findViewById(actionBarId);
        if (actionBar != null) {
            onSetupActionBar(actionBar);
        }
    }

    protected void onSetupActionBar(ActionBar actionBar) {
        actionBar.setBackButtonImage(R.drawable.ic_arrow_back_white_24dp);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // This listener reacts only to id -1, the back button; every other item id is
                // ignored.
                if (id == -1) {
                    onBackPressed();
                }
            }
        });
    }

    protected void setActionBarTitle(ActionBar actionBar, CharSequence title) {
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    protected void setActionBarSubTitle(ActionBar actionBar, CharSequence title) {
        if (actionBar != null) {
            actionBar.setSubtitle(title);
        }
    }

    protected void setActionBarTitleOverlayText(ActionBar actionBar, String text) {
        if (actionBar != null) {
            actionBar.setTitleOverlayText(text);
        }
    }

    /**
     * A shadow line under the bar, or none.
     */
    protected void needActionBarDivider(ActionBar actionBar, boolean enable) {
        if (actionBar != null) {
            // Elevation draws the shadow, and 0 removes it.
            actionBar.setElevation(enable ? AndroidUtilities.dp(2) : 0);
        }
    }

    protected void setActionBarColor(ActionBar actionBar, int color) {
        if (actionBar != null) {
            actionBar.setBackgroundColor(color);
        }
    }

    protected void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    /**
     * Shows the dialog in place of the one shown before; returns it, or null when it could not be
     * shown.
     */
    public Dialog showDialog(Dialog dialog) {
        // A finishing activity can no longer show windows, so the caller gets null and nothing is
        // shown.
        if (dialog == null || isFinishing()) {
            return null;
        }
        // The earlier dialog is closed first, so at most one dialog is tracked in visibleDialog.
        dismissCurrentDialog();
        try {
            visibleDialog = dialog;
            visibleDialog.setCanceledOnTouchOutside(true);
            // If show() throws, the field is cleared so a later dismissCurrentDialog does not act
            // on a dialog that never appeared.
            visibleDialog.show();
            return visibleDialog;
        } catch (Exception e) {
            FileLog.e("welritor", e);
            visibleDialog = null;
        }
        return null;
    }

    public void dismissCurrentDialog() {
        if (visibleDialog != null) {
            try {
                // A failing dismiss is only logged; the reference is dropped either way.
                visibleDialog.dismiss();
            } catch (Exception e) {
                FileLog.e("welritor", e);
            }
            visibleDialog = null;
        }
    }

    public void needShowProgress(String message) {
        if (isFinishing()) {
            return;
        }
        // Built once and reused; it cannot be cancelled by touch or by back, so needHideProgress
        // is what closes it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }
        // Calling again while it is shown replaces the message.
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void needHideProgress() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                FileLog.e("welritor", e);
            }
            // Cleared so the next needShowProgress builds a fresh dialog.
            progressDialog = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are closed before super.onDestroy so neither outlives the activity's
        // window.
        needHideProgress();
        dismissCurrentDialog();
        super.onDestroy();
    }
}
