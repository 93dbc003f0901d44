/*
 * Stand-in for com.evrovan.communal.outInterface.OnNotifyIntentInterface (Evrovan GS barcode-
 * scanner SDK, not in the sources): the connection side's way to the app's OnNotifyIntentCaller.
 */
package com.evrovan.communal.outInterface;

import android.content.Intent;

public interface OnNotifyIntentInterface {
    Intent initIntent(Intent intent);
}
