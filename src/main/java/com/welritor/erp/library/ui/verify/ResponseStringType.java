/*
 * Gson TypeToken describing a String response type, holding the loading panel that created it.
 */
package com.welritor.erp.library.ui.verify;

import com.google.gson.reflect.TypeToken;

class ResponseStringType extends TypeToken<String> {
    final BaseLoginGuideActivity.LoadingPanel page;

    ResponseStringType(BaseLoginGuideActivity.LoadingPanel page) {
        this.page = page;
    }
}
