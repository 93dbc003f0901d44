/*
 * Drives the Android runtime-permission flow for an Activity and reports the outcome through a
 * Delegate. checkPermissions records in permissionStates whether each listed permission is already
 * granted, then requests the ungranted ones, first showing a dialog if any needs a rationale. The
 * Activity must forward its onRequestPermissionsResult here. That call updates the same map, then
 * either offers another request or calls allowAllPermissions once nothing is missing. requestCode
 * is never checked here, so the caller must filter results by it.
 */
package com.welritor.android.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.welritor.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionsHelper {

    public interface Delegate {
        void allowAllPermissions();

        void showPermissionHelp();

        void noAllPermission();
    }

    /**
     * Maps each tracked permission to whether it is granted. It is cleared at the start of every
     * evaluation, so only the latest list is tracked, and duplicates in that list collapse into
     * one entry.
     */
    private final HashMap<String, Boolean> permissionStates = new HashMap<>();
    private final int arrayResId;
    private final int requestCode;

    /**
     * May be null; every callback site checks it first.
     */
    private final Delegate delegate;

    public PermissionsHelper(int arrayResId, int requestCode, Delegate delegate) {
        this.arrayResId = arrayResId;
        this.requestCode = requestCode;
        this.delegate = delegate;
    }

    public PermissionsHelper(int requestCode, Delegate delegate) {
        this(R.array.need_permissions, requestCode, delegate);
    }

    private void requestDeclaredPermissions(final Activity activity) {
        String[] permissions = activity.getResources().getStringArray(arrayResId);
        evaluatePermissions(activity, permissions);
    }

    private void evaluatePermissions(final Activity activity, String[] permissions) {
        permissionStates.clear();
        // A null or empty list counts as success and goes straight to allowAllPermissions without
        // any request.
        if (permissions != null && permissions.length > 0) {
            for (String permission : permissions) {
                permissionStates.put(permission, ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED);
            }
            requestUngrantedPermissions(activity);
        } else {
            if (delegate != null) {
                delegate.allowAllPermissions();
            }
        }
    }

    private void requestUngrantedPermissions(final Activity activity) {
        final String[] permissions = getNoPermissions();
        requestPermissionsWithRationale(activity, permissions);
    }

    private void requestPermissionsWithRationale(final Activity activity, final String[] permissions) {
        if (permissions != null && permissions.length > 0) {
            boolean hasRationale = false;
            for (String p : permissions) {
                // One permission needing a rationale, typically one the user denied before, is
                // enough to show the dialog for the whole batch.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                    hasRationale = true;
                    break;
                }
            }
            if (hasRationale) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("权限管理");
                builder.setMessage("应用某些权限请求未被同意，您对应用所请求的权限有什么疑问吗？");

                builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The continue button requests the same ungranted batch; the system's
                        // answer arrives later through the Activity's onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(activity, permissions, requestCode);
                    }
                });
                builder.setNegativeButton("有疑问", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (delegate != null) {
                            // The help button hands control to the delegate and requests nothing,
                            // so the flow stops until the caller checks again.
                            delegate.showPermissionHelp();
                        }
                    }
                });
                builder.create().show();
            } else {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            }
        } else {
            if (delegate != null) {
                delegate.allowAllPermissions();
            }
        }
    }

    public void checkPermissions(final Activity activity) {
        // Before Android 6.0 permissions are granted at install time, so no check is made and
        // success is reported at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestDeclaredPermissions(activity);
        } else {
            if (delegate != null) {
                delegate.allowAllPermissions();
            }
        }
    }

    public void checkPermissions(final Activity activity, String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            evaluatePermissions(activity, permissions);
        } else {
            if (delegate != null) {
                delegate.allowAllPermissions();
            }
        }
    }

    public String[] getNoPermissions() {
        // Collects the tracked permissions still marked false, in HashMap order rather than
        // declaration order. The result is empty when all are granted or nothing was checked.
        List<String> noPermissions = new ArrayList<>();
        for (Map.Entry<String, Boolean> entry : permissionStates.entrySet()) {
            if (!entry.getValue()) {
                noPermissions.add(entry.getKey());
            }
        }
        return noPermissions.toArray(new String[0]);
    }

    public void onRequestPermissionsResult(final Activity activity, String[] permissions, int[] grantResults) {
        if (permissions != null) {
            for (int i = 0; i < permissions.length; ++i) {
                // permissions and grantResults are parallel arrays. Results for permissions this
                // helper does not track are ignored, so a result arriving before checkPermissions
                // updates nothing.
                if (permissionStates.containsKey(permissions[i])) {
                    permissionStates.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
                }
            }
        }
        String[] noPermisstions = getNoPermissions();
        // If any permission is still denied, the positive button re-runs the rationale check and
        // request for just the missing ones, and the negative button reports noAllPermission. The
        // flow can repeat for as long as the user keeps re-applying.
        if ((noPermisstions != null) && (noPermisstions.length) > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("权限管理");
            builder.setMessage("应用某些权限请求被拒绝，会影响应用的使用，是否允许重新申请?");

            builder.setPositiveButton("申请", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    requestUngrantedPermissions(activity);
                }
            });
            builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (delegate != null) {
                        delegate.noAllPermission();
                    }
                }
            });
            builder.create().show();
        } else {
            if (delegate != null) {
                delegate.allowAllPermissions();
            }
        }
    }

}
