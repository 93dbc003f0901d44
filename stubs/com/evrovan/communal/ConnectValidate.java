/*
 * Stand-in for com.evrovan.communal.ConnectValidate (Evrovan GS barcode-scanner SDK, not in the
 * sources): the product check of a newly connected scanner. It sends the RegisterArithmetic
 * challenge, takes the reply line through the connection's InputData, checks it with
 * RegisterArithmetic.isMyProduct and tells the connection's OnConnectValidateListener the result.
 */
package com.evrovan.communal;

import android.content.Context;

import com.evrovan.communal.encrypt.RegisterArithmetic;
import com.evrovan.communal.listener.OnConnectValidateListener;
import com.evrovan.communal.listener.OnValidateDataListener;

public class ConnectValidate {
    private final RegisterArithmetic registerArithmetic;

    public ConnectValidate(Context context) {
        registerArithmetic = new RegisterArithmetic(context);
    }

    public void Validate(final ConnectThread connectThread) {
        final StringBuilder reply = new StringBuilder();
        connectThread.getInputData().setValidateListener(new OnValidateDataListener() {
            @Override
            public void Validate(String data) {
                if (!data.equals("\r") && !data.equals("\n")) {
                    reply.append(data);
                    return;
                }
                if (reply.length() == 0) {
                    return;
                }
                connectThread.getInputData().setValidateListener(null);
                boolean valid;
                try {
                    valid = registerArithmetic.isMyProduct(reply.toString());
                } catch (RuntimeException e) {
                    valid = false;
                }
                connectThread.getShowData().setIsActivation(valid);
                OnConnectValidateListener listener = connectThread.getMyConnectedListener();
                if (listener != null) {
                    listener.Connected(valid);
                }
            }
        });
        connectThread.SendCommand(registerArithmetic.SentString());
    }
}
