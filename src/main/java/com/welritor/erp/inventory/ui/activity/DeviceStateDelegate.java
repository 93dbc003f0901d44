/*
 * Handles the device-state reply for ConfigSyncSlide: a DEVICESTATE of "0" goes on to load the
 * inventory profile, and any other state or a request error shows the error view with a message.
 */
package com.welritor.erp.inventory.ui.activity;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.www.x.XDelegate;

class DeviceStateDelegate extends XDelegate {
    final HomeActivity.ConfigSyncSlide host;

    DeviceStateDelegate(HomeActivity.ConfigSyncSlide host) {
        this.host = host;
    }

    @Override
    public void run(JsonNode result, Exception error) {
        if (error == null) {
            String tipCode = result.get("DEVICESTATE").asText();
            if (TextUtils.equals(tipCode, "0")) {
                host.loadInventoryProfile();
            } else {
                // path with asText("") gives an empty tip when STATEDESC is absent.
                String tip = result.path("STATEDESC").asText("");
                host.showError(true, tip);
            }
        } else {
            host.showError(true, error.getMessage());
        }
    }
}
