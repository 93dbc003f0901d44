/*
 * Static entry points that start the app's screens from any Context. openBillSelect packs the
 * inventory type and mode stored in SettingStore into the bill-selection screen's extras. openAuth
 * can first tear down the "app_server" facade session so that the login screen starts without a
 * usable token.
 */
package com.welritor.erp.inventory.session;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import com.welritor.erp.inventory.one.ui.NewInrentoryHomeActivity;
import com.welritor.erp.inventory.settings.SettingStore;
import com.welritor.erp.inventory.ui.activity.AuthActivity;
import com.welritor.erp.inventory.ui.activity.InventoryBillSelectActivity;
import com.welritor.erp.inventory.ui.activity.SettingActivity;
import com.welritor.erp.library.config2.AppFacadeToken;
import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.facade2.FacadeSessionManager;
import com.welritor.erp.library.scanner.ScannerSettingActivity;

public class Navigator {

    public static void openNewHome(Context context) {
        Intent intent = new Intent(context, NewInrentoryHomeActivity.class);
        context.startActivity(intent);
    }

    public static final void openBillSelect(Context context, String inventoryForm) {
        Bundle bundle = new Bundle();
        bundle.putString("cookie_key", "facade_app");
        // Type and mode are read from preferences at call time, so a settings change takes effect
        // on the next open.
        bundle.putString("TYPE", SettingStore.getInventoryType(context));
        bundle.putInt("METHOD", SettingStore.getInventoryMode(context));
        bundle.putString("billno", "*");
        bundle.putString("inventory_form", inventoryForm);

        Intent intent = new Intent(context, InventoryBillSelectActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static final void openAuth(Context context, boolean clearToken) {
        if (clearToken) {
            FacadesEntity facadesEntity = FacadeSessionManager.getInstance().getFacade("app_server");
            if (facadesEntity != null) {
                // handleToken yields the last token pair. Its first element is kept and written
                // back with an empty second value, then the facade is removed. If no facade
                // exists, only the app-wide invalidation below runs.
                Pair<String, String> lastToken = facadesEntity.handleToken();
                if (null != lastToken) {
                    FacadeSessionManager.getInstance().setToken("app_server", lastToken.first, "");//invalid token
                }
                FacadeSessionManager.getInstance().removeFacades(new String[]{"app_server"});
            }
            AppFacadeToken.getInstance().invalidate();
        }

        Intent intent = new Intent(context, AuthActivity.class);
        // NEW_TASK with CLEAR_TASK finishes every activity in the task, so Back cannot return to a
        // screen from the old session. NEW_TASK also lets a non-activity context start the screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static final void openScannerSettings(Context context) {
        context.startActivity(new Intent(context, ScannerSettingActivity.class));
    }

    public static final void openSettings(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

}
