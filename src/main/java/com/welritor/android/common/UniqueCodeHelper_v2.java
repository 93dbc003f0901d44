/*
 * Saves the latest identifier hash and its raw input in default shared preferences and reports
 * whether the hash matches the one stored before.
 */
package com.welritor.android.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class UniqueCodeHelper_v2 {

  
    public static final boolean checkUniqueCode(Context context,String uniqueSecret,String uniqueContent){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String oldUniqueCode=sharedPreferences.getString("DeviceIDSecret","");
        boolean isUnique=true;
        // With nothing stored yet the result stays true, so a device's first call always reports a
        // match. The new values then replace the old ones, and commit writes them synchronously.
        if(!TextUtils.isEmpty(oldUniqueCode)){
            isUnique=TextUtils.equals(oldUniqueCode, uniqueSecret);
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("DeviceIDSecret", uniqueSecret);
        editor.putString("DeviceIDContent",uniqueContent);
        editor.putBoolean("DeviceIDisUnique",isUnique);
        editor.commit();
        return isUnique;
    }
}
