/*
 * Receives a broadcast, turns its extras into an activity Intent, and starts that activity in a
 * new task. resolveRequestIntent reads the request type and, for type 0, parses a MenuModel from
 * the JSON params extra. createMenuIntent then picks one of three screens by the model's menu type
 * and copies the model's name and key or params into the extras that screen reads. Both resolve
 * methods are protected and return null when nothing matches, so a subclass can extend either
 * step; when the result is null, no activity is started.
 */
package com.welritor.erp.library.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.welritor.erp.library.auth.CookieKeyHelper;
import com.welritor.erp.library.model.MenuModel;
import com.welritor.erp.library.ui.phone.BillTemplateActivity;
import com.welritor.erp.library.ui.phone.MenuDetailActivity;
import com.welritor.erp.library.ui.phone.ReportFiltersActivity;

public class JumpBaseReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        launchIntent(context, intent);
    }

    private void launchIntent(Context context, Intent intent) {
        Intent startIntent = resolveRequestIntent(context, intent);
        if (startIntent != null) {
            // The receiver's Context is not an Activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK; setFlags replaces any flags already on the Intent.
            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(startIntent);
        }
    }

    protected Intent resolveRequestIntent(Context context, Intent intent) {
        // A missing extra yields -1, which matches no case and leaves the result null.
        int requestType = intent.getIntExtra("EXTRA_REQUESTTYPE", -1);
        Intent startIntent = null;
        switch (requestType) {
            case 0:
                String requestParams = intent.getStringExtra("EXTRA_REQUESTPARAMS");
                // An empty or absent params string is skipped before parsing; JSON that Gson
                // rejects throws out of onReceive.
                if (!TextUtils.isEmpty(requestParams)) {
                    Gson gson = new Gson();
                    MenuModel menuModel = gson.fromJson(requestParams, new MenuModelTypeToken(this).getType());
                    if (menuModel != null) {
                        startIntent = createMenuIntent(context, menuModel);
                    }
                }
                break;
        }
        return startIntent;
    }

    protected Intent createMenuIntent(Context context, MenuModel menuModel) {
        Intent startIntent = null;
        Bundle bundle;
        // A menu type other than 0, 1 or 2 returns null, so no activity starts.
        switch (menuModel.menutype) {
            case 0:
                startIntent = new Intent(context, MenuDetailActivity.class);
                bundle = new Bundle();
                bundle.putString("menuparent_key", menuModel.mainkey);
                bundle.putString("menuparent_name", menuModel.name);
                startIntent.putExtras(bundle);
                break;
            case 1:
                startIntent = new Intent(context, BillTemplateActivity.class);
                bundle = new Bundle();
                bundle.putString("TITLE", menuModel.name);
                bundle.putString("BILLTEMPLATEGUID", menuModel.menuparams);
                // Only the bill template screen gets a target cookie key set in its bundle.
                CookieKeyHelper.setTargetCookieKey(bundle, "ERPAPI");
                startIntent.putExtras(bundle);
                break;
            case 2:
                startIntent = new Intent(context, ReportFiltersActivity.class);
                bundle = new Bundle();
                bundle.putString("report_title", menuModel.name);
                bundle.putString("report_guid", menuModel.menuparams);
                startIntent.putExtras(bundle);
                break;
        }
        return startIntent;
    }
}
