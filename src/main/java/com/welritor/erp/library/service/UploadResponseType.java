/*
 * Gson type token for a plain String, holding the UploadCrashListener that parses the crash upload
 * response.
 */
package com.welritor.erp.library.service;

import com.google.gson.reflect.TypeToken;

class UploadResponseType extends TypeToken<String> {

    final UploadCrashListener listener;

    UploadResponseType(UploadCrashListener listener) {
        this.listener = listener;
    }
}
