/*
 * Gson type token for a plain String, used to parse the crash submit reply; its listener field is
 * only stored.
 */
package com.welritor.erp.library.ui.preference;

import com.google.gson.reflect.TypeToken;

class CrashReportStringTypeToken extends TypeToken<String>{

                final CrashReportSubmitListener listener;

                CrashReportStringTypeToken(CrashReportSubmitListener listener) {
                    this.listener = listener;
                }
            }
