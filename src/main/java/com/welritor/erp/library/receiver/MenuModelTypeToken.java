/*
 * Gson type token for MenuModel; subclassing lets TypeToken capture the type argument, which
 * JumpBaseReceiver passes to fromJson.
 */
package com.welritor.erp.library.receiver;

import com.google.gson.reflect.TypeToken;
import com.welritor.erp.library.model.MenuModel;

class MenuModelTypeToken extends TypeToken<MenuModel> {
    final JumpBaseReceiver receiver;

    MenuModelTypeToken(JumpBaseReceiver jumpBaseReceiver) {
        super();
        this.receiver = jumpBaseReceiver;
    }
}
