/*
 * Provides one lazily created SystemDB per process through double-checked locking.
 */
package com.welritor.android.db.wcdb;

import android.content.Context;

/**
 * Android WCDB 系统数据库
 */
public class SystemDB {
    /**
     * volatile makes a fully constructed instance visible to other threads.
     */
    private static volatile SystemDB instance;

    public static SystemDB getInstance(Context context) {
        // Reading into a local keeps the fast path to one volatile read.
        SystemDB localInstance = instance;
        if (localInstance == null) {
            synchronized (SystemDB.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new SystemDB();
                }
            }
        }
        return localInstance;
    }

}
