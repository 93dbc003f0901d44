package com.welritor.erp.library.ui.preference;

import com.google.gson.reflect.TypeToken;

/**
 * Gson type token for a plain String result; the listener field is only held.
 */
class StringTypeToken2 extends TypeToken<String>{

                final CrashReportSubmitListener listener;

                StringTypeToken2(CrashReportSubmitListener listener) {
                    this.listener = listener;
                }
            }
