/*
 * Reads and writes the current server connection and the selected database, a code and a name, in
 * the private "SYSTEM_PRE" shared preferences file. Writes use commit, so they finish
 * synchronously before each method returns. The database pair is stored as two separate keys and
 * is read back only as a complete pair.
 */
package com.welritor.erp.library.ui.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

public class SystemPreferenceUtils {

    /**
     * Removes both database keys together, so a later loadDatabase returns null.
     */
    public static void clearDatabase(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("SYSTEM_PRE", Context.MODE_PRIVATE).edit();
        editor.remove("NOW_DATABASE_CODE");
        editor.remove("NOW_DATABASE_NAME");
        editor.commit();
    }

    public static void saveDatabase(Context context, Pair<String, String> database) {
        SharedPreferences.Editor editor = context.getSharedPreferences("SYSTEM_PRE", Context.MODE_PRIVATE).edit();
        editor.putString("NOW_DATABASE_CODE", database.first);
        editor.putString("NOW_DATABASE_NAME", database.second);
        editor.commit();
    }

    public static void saveServerConnection(Context context, String serverConnection) {
        SharedPreferences.Editor editor = context.getSharedPreferences("SYSTEM_PRE", Context.MODE_PRIVATE).edit();
        editor.putString("NOW_SERVER_CONNECTION", serverConnection);
        editor.commit();
    }

    public static Pair<String, String> loadDatabase(Context context) {
        SharedPreferences database = context.getSharedPreferences("SYSTEM_PRE", Context.MODE_PRIVATE);
        String dataBaseCode = database.getString("NOW_DATABASE_CODE", "");
        String dataBaseName = database.getString("NOW_DATABASE_NAME", "");
        // Both values must be non-empty; if either key is missing or empty, null is returned
        // instead of a partial pair, e.g. code "A1" with no name gives null.
        if (dataBaseCode.equals("") || dataBaseCode.length() <= 0) {
            return null;
        }
        if (dataBaseName.equals("") || dataBaseName.length() <= 0) {
            return null;
        }
        return new Pair<>(dataBaseCode, dataBaseName);
    }

    public static String loadServerConnection(Context context) {
        SharedPreferences database = context.getSharedPreferences("SYSTEM_PRE", Context.MODE_PRIVATE);
        // Returns an empty string, not null, when no connection has been saved.
        String serverInfo = database.getString("NOW_SERVER_CONNECTION", "");
        return serverInfo;
    }
}
