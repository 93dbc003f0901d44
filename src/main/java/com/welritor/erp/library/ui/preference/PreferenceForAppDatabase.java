/*
 * Settings row that shows and sets the account set of the facade_app facade. Construction leaves
 * it disabled with an empty title and no persistence. setAvailable enables or disables it and
 * refreshes the title from FacadeSessionManager. onSettingsChanged writes the chosen code and name
 * to the session manager and then refreshes.
 */
package com.welritor.erp.library.ui.preference;

import android.app.Activity;
import android.preference.Preference;
import android.text.TextUtils;

import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.facade2.FacadeSessionManager;

import java.lang.ref.WeakReference;

public class PreferenceForAppDatabase extends Preference implements PreferenceMarker {

    /**
     * Held weakly so the row does not keep the activity alive; showDatabaseDialog needs the
     * activity to still be present.
     */
    private WeakReference<Activity> activityRef;

    public PreferenceForAppDatabase(Activity activity) {
        super(activity);
        activityRef = new WeakReference<Activity>(activity);
        setOnPreferenceClickListener(new AppDatabaseClickListener(this));
        setSummary("配置ERP应用服务器帐套");
        updateTitle("");
        setEnabled(false);
        setPersistent(false);
    }

    final void showDatabaseDialog() {
        AppDataBaseListFragment dialog = new AppDataBaseListFragment();
        dialog.setSelectListener(new AppDatabaseDialogListener(this));
        dialog.show(activityRef.get().getFragmentManager(), "dialog");
    }

    private void updateTitle(CharSequence dbName) {
        setTitle(dbName);
    }

    private void refresh() {
        FacadesEntity facade = FacadeSessionManager.getInstance().getFacade("facade_app");
        // The title is the database name only when the facade exists and has a non-empty database
        // number. For example, an empty number gives a blank title even if a name is stored.
        updateTitle(facade == null || TextUtils.isEmpty(facade.getDbNumber()) ? "" : facade.getDbName());
    }

    public void onSettingsChanged(String dbCode, String dbName) {
        FacadeSessionManager.getInstance().updateDbInfo("facade_app", dbCode, dbName);
        refresh();
    }

    public void setAvailable(boolean available) {
        setEnabled(available);
        refresh();
    }
}
