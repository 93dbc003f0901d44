/*
 * Preference screen for choosing the current account set (database code) of the saved server.
 * onCreate loads the XML first. onActivityCreated then binds the list row and sets its summary
 * from the stored database info. When a server connection is saved, it also starts a background
 * task that asks the server for the list and fills the row's entries and values. onDestroyView
 * cancels the task so it does not fill a row whose view is gone.
 */
package com.welritor.erp.library.ui.preference;

import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.util.Pair;

import com.welritor.erp.library.StringResources;
import com.welritor.erp.library.XmlIds;
import com.welritor.erp.library.facade2.ServerUrls;
import com.welritor.erp.library.helper.MessageDialog;
import com.welritor.android.network.core.NetAccesser;
import com.welritor.android.network.core.RCPDataList;
import com.welritor.android.network.core.RCPDataSet;

import java.util.ArrayList;

public class PreferDBSetting extends PreferenceFragment {

    /**
     * Bound in bindPreference and filled later by DbListTask; null until onActivityCreated runs.
     */
    ListPreference dbCodePreference;
    /**
     * At most one list request runs at a time: starting a new one cancels the old one, and
     * onDestroyView cancels and drops it.
     */
    private DbListTask dbListTask;

    private void bindPreference() {

        dbCodePreference = (ListPreference) findPreference(getString(StringResources.preferencekey_database_setting_dbcode));
        String prevDbCode = dbCodePreference.getValue();
        Pair<String, String> DatabaseInfo = SystemPreferenceUtils.loadDatabase(getActivity());
        // Summary cases: with no chosen code it shows a prompt to pick one. With a chosen code but
        // no stored database info it warns of a mismatch and asks for a new choice. With both it
        // shows the stored name, the pair's second value.
        if (DatabaseInfo == null) {
            String summary = prevDbCode == null ? "点击选择当前帐套" : "当前帐套信息不吻合,避免产生错误,请重新选择";
            dbCodePreference.setSummary(summary);
        } else {
            String summary = prevDbCode == null ? "点击选择当前帐套" : DatabaseInfo.second;
            dbCodePreference.setSummary(summary);
        }
        // The list starts empty and stays empty until the task delivers rows, so opening it before
        // the reply offers no choices.
        dbCodePreference.setEntries(new String[0]);
        dbCodePreference.setEntryValues(new String[0]);
        dbCodePreference.setOnPreferenceChangeListener(new DbSettingChangeListener(this));

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindPreference();
        String serverConnection = SystemPreferenceUtils.loadServerConnection(getActivity());
        // A null or empty connection leaves no server to ask, so the entries stay empty.
        if (serverConnection != null && serverConnection.length() > 0) {
            if (dbListTask != null) {
                dbListTask.cancel(true);
            }
            dbListTask = new DbListTask();
            dbListTask.execute(new String[]{serverConnection});
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(XmlIds.database_setting);
    }

    @Override
    public void onDestroyView() {
        if (dbListTask != null) {
            dbListTask.cancel(true);
            dbListTask = null;
        }
        super.onDestroyView();
    }

    class DbListTask extends AsyncTask {

        protected Pair<Boolean, Object> queryDatabases(String... params) {
            // The account sets of the saved server connection, asked as AppDataBaseListFragment
            // asks facade_app for them.
            NetAccesser accesser = new NetAccesser(ServerUrls.buildRequestUrl(params[0]));
            Object result = accesser.DoPostBack("login", "", "GetAccountInfo", "");
            // A failed call yields (true, the exception) and a successful one yields (false, the
            // raw reply); populateEntries branches on the first value.
            return new Pair<>(accesser.HasError, accesser.HasError ? accesser.exception : result);
        }

        protected void populateEntries(Pair<Boolean, Object> result) {
            // An error is shown in a message dialog and the entries are left as they were.
            if (result.first) {
                MessageDialog.showMessage(getActivity(), result.second.toString());
                return;
            }
            // A reply that is not a data set is ignored without any message.
            if (result.second instanceof RCPDataSet) {
                RCPDataSet dataSet = (RCPDataSet) result.second;
                ArrayList<String> entries = new ArrayList<>();
                ArrayList<String> values = new ArrayList<>();
                // Rows come from the data set's second table (index 1). Each row's Name becomes a
                // visible entry and its Code the stored value, at the same position in both
                // arrays.
                RCPDataList data = dataSet.DataTables.get(1).GetDataRows();
                int size = data.size();
                for (int i = 0; i < size; i++) {
                    entries.add(data.get(i).getCellValue("Name").toString());
                    values.add(data.get(i).getCellValue("Code").toString());
                }
                dbCodePreference.setEntries(entries.toArray(new String[values.size()]));
                dbCodePreference.setEntryValues(values.toArray(new String[values.size()]));
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The cast holds because execute received a String[] as its varargs array, and that
            // array arrives here unchanged.
            return queryDatabases((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            // Runs on the main thread, so the preference can be updated directly.
            populateEntries((Pair<Boolean, Object>) o);
        }
    }


}
