/*
 * Holds one update check's settings and, given the permission result, registers the update manager
 * with an UpdateCheckListener that reads these fields; a denial ends the check with no dialog or
 * toast.
 */
package update.ui;

import android.app.Activity;

import com.pgyersdk.update.PgyUpdateManager;

import rx.functions.Action1;

final class UpdatePermissionAction implements Action1<Boolean> {

    final Activity activity;
    final UpdateHelper.UpdateFilter filter;
    final boolean forceUpdate;
    final String title;
    /**
     * Decides whether onNoUpdateAvailable shows a toast.
     */
    final boolean showNoUpdateToast;

    UpdatePermissionAction(Activity activity, UpdateHelper.UpdateFilter filter, boolean forceUpdate, String title, boolean showNoUpdateToast) {
        this.activity = activity;
        this.filter = filter;
        this.forceUpdate = forceUpdate;
        this.title = title;
        this.showNoUpdateToast = showNoUpdateToast;
    }

    @Override
    public void call(Boolean granted) {
        if (granted) {
            PgyUpdateManager.register(activity,
                    new UpdateCheckListener(this));
        }
    }
}
