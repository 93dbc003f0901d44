/*
 * Stand-in for com.evrovan.OnNotifyIntentCaller (Evrovan GS barcode-scanner SDK, not in the
 * sources): lets the app choose the intent the connection notification opens.
 */
package com.evrovan;

import android.content.Intent;

public interface OnNotifyIntentCaller {
    Intent initIntent(Intent intent);
}
