/*
 * Stand-in for com.evrovan.usb.connect.broadcast.SendCommandBroadcast (Evrovan GS barcode-scanner
 * SDK, not in the sources): sends the command in the extra "command" of an
 * "evrovan.intent.action.usb.send" broadcast to the scanner.
 */
package com.evrovan.usb.connect.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrovan.usb.connect.ATService;

public class SendCommandBroadcast extends BroadcastReceiver {
    private final ATService service;

    public SendCommandBroadcast(ATService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String command = intent.getStringExtra("command");
        if (command != null) {
            service.SendCommand(command);
        }
    }
}
