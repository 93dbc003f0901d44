/*
 * Inherits all push message handling from PushMessageReceiver and adds nothing of its own.
 */
package com.welritor.erp.inventory.push;

import com.welritor.erp.library.push.PushMessageReceiver;

public class PushReceiver extends PushMessageReceiver {
}
