/*
 * Permission-result action that reads the device serial number when access was granted, then hands
 * the result, which may be empty, to ConfigSyncSlide.checkDeviceFactory.
 */
package com.welritor.erp.inventory.ui.activity;

import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;

import rx.functions.Action1;

class SerialNumberAction implements Action1<Boolean> {
    final HomeActivity.ConfigSyncSlide host;

    SerialNumberAction(HomeActivity.ConfigSyncSlide host) {
        this.host = host;
    }

    @Override
    public void call(Boolean granted) {
        String serialNumber = "";
        if (granted) {
            try {
                // Above API 24 the public Build.SERIAL field is read; otherwise the hidden
                // SystemProperties.get is called by reflection for "ro.serialno", and the class
                // passed as receiver is ignored because the method is static.
                if (Build.VERSION.SDK_INT > 24) {
                    serialNumber = Build.SERIAL;
                } else {
                    Class<?> clazz = Class.forName("android.os.SystemProperties");
                    Method method = clazz.getMethod("get", String.class);
                    serialNumber = (String) method.invoke(clazz, "ro.serialno");
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                Log.e("e", "读取设备序列号异常：" + exception.toString());
            }
        }
        host.checkDeviceFactory(serialNumber);
    }
}
