/*
 * Abstract base for a vertical page view that holds a required delegate, the InputField page it
 * shows, and at most one blocking progress dialog. showProgress and dismissProgress go in pairs
 * around long work. Destroying the activity dismisses any dialog that is still open.
 */
package com.welritor.erp.library.ui.input.page;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.welritor.android.log.FileLog;
import com.welritor.erp.library.ui.input.erp.pages.InputField;

public abstract class BasePageView<T extends InputField, D extends PageDelegate2> extends BaseSlideView {

    protected final Bundle params = new Bundle();
    public final D delegate;
    public T page;


    private ProgressDialog progressDialog;

    public BasePageView(Context context, D delegate) {
        super(context);
        // A null delegate fails here, at construction, rather than at the first event.
        if (delegate == null) {
            throw new NullPointerException("page delegate is null");
        }
        this.delegate = delegate;
        setOrientation(LinearLayout.VERTICAL);
    }

    public void dismissProgress() {
        if (progressDialog == null) {
            return;
        }
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            FileLog.e(e);
        }
        // The reference is cleared even if dismiss threw, so the next showProgress can open a new
        // dialog.
        progressDialog = null;
    }

    public void attachPage(final InputField page,Bundle params) {
        super.setParams(params);
        // This is an unchecked cast, so a page of the wrong type is caught only when subclass code
        // uses it as T.
        this.page = (T) page;
    }

    public boolean isBackDisabled() {
        return false;
    }

    @Override
    public void onDestroyActivity() {
        dismissProgress();
    }

    public void showProgress(final String progressMessage) {
        // A second call while a dialog is open is ignored.
        if (progressDialog != null) {
            return;
        }
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(progressMessage);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public boolean needFinish() {
        return false;
    }
}
