/*
 * Reads cache state from a data table's extended properties and writes matching request flags into
 * a parameter map. The constructor sets defaults and then calls update. Later update calls
 * overwrite only the values whose keys the new table has, so absent keys keep earlier values.
 * resetCache always adds its flag, while the other two request methods add theirs only when the
 * last table read marked the data as from cache.
 */
package com.welritor.erp.library.model;

import android.text.TextUtils;

import com.welritor.android.network.core.RCPBytesConverter;
import com.welritor.android.network.core.RCPDataTable;

import java.text.SimpleDateFormat;
import java.util.Map;

public class ReportCacheConfig {
    private String cacheTimeText;
    private boolean fromCache;
    private String cacheModuleKey;
    private int cacheSurplusRows;

    public ReportCacheConfig(RCPDataTable table) {
        // These defaults stay in place when the table is null, because update returns at once.
        fromCache = false;
        cacheModuleKey = null;
        cacheSurplusRows = 0;
        update(table);
    }

    public int getCacheSurplusRows() {
        return this.cacheSurplusRows;
    }

    /**
     * Returns "" until a CACHETIME greater than zero has been read.
     */
    public String getCacheTime() {
        return TextUtils.isEmpty(this.cacheTimeText) ? "" : this.cacheTimeText;
    }

    public boolean isFromCache() {
        return this.fromCache;
    }

    public void resetCache(Map<String, Object> values) {
        values.put("RESETCACHE", "1");
    }

    public void tryLoadSurplusRows(Map<String, Object> values) {
        if (this.fromCache) {
            values.put("NEEDLOADSURPLUSROWS", "1");
        }
    }

    public void tryNextCachePage(Map<String, Object> values) {
        if (this.fromCache) {
            // The key can still be null here if no table carried CACHEMOUDLEKEY.
            values.put("CACHEMOUDLEKEY", this.cacheModuleKey);
        }
    }

    public void update(RCPDataTable table) {
        if (table == null) {
            return;
        }
        if (table.isExistExtendedPropertyKey("DATAFROMCACHE")) {
            this.fromCache = TextUtils.equals("1", table.GetExtendedPropertity("DATAFROMCACHE"));
        }
        if (table.isExistExtendedPropertyKey("CACHEMOUDLEKEY")) {
            this.cacheModuleKey = table.GetExtendedPropertity("CACHEMOUDLEKEY");
        }
        if (table.isExistExtendedPropertyKey("CACHETIME")) {
            String times = table.GetExtendedPropertity("CACHETIME");
            long t = 0;
            if (!TextUtils.isEmpty(times)) {
                // A non-numeric value throws NumberFormatException; a value of zero or less keeps
                // the previous cache time text.
                t = Long.parseLong(times);
            }
            if (t > 0) {
                // SimpleDateFormat uses the device's default time zone and locale.
                this.cacheTimeText = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(RCPBytesConverter.GetDateTime(t));
            }
        }
        if (table.isExistExtendedPropertyKey("CACHESURPLUSROWS")) {
            String surplus = table.GetExtendedPropertity("CACHESURPLUSROWS");
            // An empty value resets the count to 0, while a non-numeric one throws
            // NumberFormatException.
            this.cacheSurplusRows = TextUtils.isEmpty(surplus) ? 0 : Integer.parseInt(surplus);
        }
    }
}
