/*
 * Stand-in for com.evrovan.usb.connect.broadcast.ChargeModeBroadcast (Evrovan GS barcode-scanner
 * SDK, not in the sources): takes the charge thresholds of an
 * "evrovan.intent.action.usb.chargemode" broadcast (int extras "warn", "fast", "normal", each
 * optional) into the service.
 */
package com.evrovan.usb.connect.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrovan.usb.connect.ATService;

public class ChargeModeBroadcast extends BroadcastReceiver {
    private final ATService service;

    public ChargeModeBroadcast(ATService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("warn")) {
            service.setChargeWarn(intent.getIntExtra("warn", 0));
        }
        if (intent.hasExtra("fast")) {
            service.setFastCharge(intent.getIntExtra("fast", 0));
        }
        if (intent.hasExtra("normal")) {
            service.setNormalCharge(intent.getIntExtra("normal", 0));
        }
    }
}
