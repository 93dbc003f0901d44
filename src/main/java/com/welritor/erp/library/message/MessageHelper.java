/*
 * Turns rows of an RCPDataTable into message data and reads message fields for display and
 * navigation. buildMessageBundle maps named columns onto RmMessage keys, and toMessage wraps that
 * Bundle in an RmMessage. formatMessageTime picks between a time-only pattern and a date pattern.
 * The two parse methods read only the first bracket item of a jump config and split it on the "|:"
 * and "|@" separators.
 */
package com.welritor.erp.library.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.welritor.erp.library.helper.CellFormatter;
import com.welritor.erp.library.helper.DateHelper;
import com.welritor.erp.library.helper.TableFormatParser;
import com.welritor.erp.library.model.RmMessage;
import com.welritor.android.network.core.RCPDataTable;

import java.util.Date;
import java.util.List;

public class MessageHelper {
    public static Bundle buildMessageBundle(RCPDataTable table, int row) {
        Bundle bundle = new Bundle();
        bundle.putString(RmMessage.KEY_GUID, CellFormatter.getCellAsString(table, row, "GUID"));
        // The cast assumes the SENDTIME cell holds a Date or null; any other type throws
        // ClassCastException.
        Date time = (Date) CellFormatter.getCellByName(table, row, "SENDTIME");
        bundle.putLong(RmMessage.KEY_TIME, time != null ? DateHelper.toMillis(time) : 0L);
        bundle.putString(RmMessage.KEY_CONTENT, CellFormatter.getCellAsString(table, row, "MSGCONTENT"));
        bundle.putString(RmMessage.KEY_FROME, CellFormatter.getCellAsString(table, row, "FROMNAME"));
        bundle.putString(RmMessage.KEY_TO, CellFormatter.getCellAsString(table, row, "TONAME"));
        bundle.putString(RmMessage.KEY_TYPE, CellFormatter.getCellAsString(table, row, "MSGTYPE"));
        bundle.putString(RmMessage.KEY_TYPE_NAME, CellFormatter.getCellAsString(table, row, "MSGTYPENAME"));
        bundle.putString(RmMessage.KEY_STATE, CellFormatter.getCellAsString(table, row, "ISREADED"));
        // The level is fixed at "0" rather than read from a column.
        bundle.putString(RmMessage.KEY_LEVEL, "0");
        bundle.putString(RmMessage.KEY_CONFIG, CellFormatter.getCellAsString(table, row, "MSGINFO"));
        return bundle;
    }

    public static String formatMessageTime(long timeMillis) {
        // Times from any other day show as two-digit month and day, while times from today show
        // hour, minutes and the AM/PM marker; 15:05 today becomes "3:05" followed by the marker.
        String format = "MM/dd";
        if (DateUtils.isToday(timeMillis)) {
            format = "h:mmaa";
        }
        return DateFormat.format(format, timeMillis).toString();
    }

    public static String[] parseJumpConfig(String jumpcongig) {
        if (TextUtils.isEmpty(jumpcongig)) {
            return null;
        }
        List<String> parts = TableFormatParser.parseBracketItems(jumpcongig);
        if (parts == null) {
            return null;
        }
        if (parts.size() > 0) {
            String parameter = parts.get(0);
            // split takes a regex, so the pipe is escaped; trailing empty strings are dropped, so
            // "A|:" splits into one part and the method returns null.
            String[] params = parameter.split("\\|:");
            if (params != null && params.length == 2) {
                String flag = params[0];
                String[] module = params[1].split("\\|@");
                if (module != null && module.length == 2) {
                    return new String[]{flag, module[0], module[1]};
                }
            }
        }
        return null;
    }

    public static RmMessage toMessage(RCPDataTable table, int row) {
        Bundle bundle = buildMessageBundle(table, row);
        return RmMessage.newInstance(bundle);
    }

    /**
     * Uses the same first-item split as parseJumpConfig but returns only the flag and does not
     * need the "|@" part; "A|:B" yields "A".
     */
    public static String parseJumpKey(String jumpConfig) {
        if (TextUtils.isEmpty(jumpConfig)) {
            return null;
        }
        List<String> parts = TableFormatParser.parseBracketItems(jumpConfig);
        if (parts == null) {
            return null;
        }
        if (parts.size() > 0) {
            String parameter = parts.get(0);
            String[] params = parameter.split("\\|:");
            if (params != null && params.length == 2) {
                return params[0];
            }
        }
        return null;
    }
}
