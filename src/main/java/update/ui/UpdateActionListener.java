/*
 * Handles the update dialog's two buttons: confirming dismisses it and starts downloading the new
 * build from the bean's URL, and cancelling dismisses it and, for a forced update, finishes the
 * activity and kills the process.
 */
package update.ui;

import android.app.AlertDialog;

import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.UpdateManagerListener;
import com.welritor.sdk.track.ui.cell.UpdateDialogCell;

class UpdateActionListener implements UpdateDialogCell.ActionDelegate {
    final UpdateCheckListener listener;
    final AlertDialog dialog;
    final AppBean bean;

    UpdateActionListener(UpdateCheckListener listener, AlertDialog dialog, AppBean bean) {
        this.listener = listener;
        this.dialog = dialog;
        this.bean = bean;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        // The activity is reached through the listener's permission action, which holds all
        // settings of the check.
        UpdateManagerListener.startDownloadTask(listener.action.activity, bean.getDownloadURL());
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
        // A forced update leaves no way to keep using the app
        if (listener.action.forceUpdate) {
            if (listener.action.activity != null) {
                listener.action.activity.finish();
            }
            UpdateHelper.killApp();
        }
    }


}
