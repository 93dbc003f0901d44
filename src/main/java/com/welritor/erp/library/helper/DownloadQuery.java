/*
 * Reads one download's status and byte progress from DownloadManager by filtering a query on the
 * download id. Both lookups read only the first row. They close the cursor in a finally block, so
 * it is released even when reading a column throws. An id with no matching row gives -1 from
 * queryStatus and the default values from queryProgress.
 */
package com.welritor.erp.library.helper;

import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;

import java.lang.reflect.Method;

public class DownloadQuery {
    public static final Uri myDownloadsUri = Uri.parse("content://downloads/my_downloads");

    private DownloadManager downloadManager;

    private static boolean queryAvailable = false;
    private static boolean cancelAvailable = false;

    private static Method queryMethod = null;
    private static Method cancelMethod = null;

    public DownloadQuery(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    /**
     * Returns the integer in the given column of the first matching row, or -1 when the cursor is
     * null or has no rows.
     */
    private int queryColumn(long id, String column) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                return c.getInt(c.getColumnIndex(column));
            } else {
                return -1;
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * 返回已下载字节、总字节、状态
     */
    public int[] queryProgress(long id) {
        // The defaults are -1 bytes downloaded, -1 total and status 0. These values are returned
        // unchanged when no row matches the id.
        int[] ret = new int[]{-1, -1, 0};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                // The two byte columns must exist, because getColumnIndexOrThrow throws
                // IllegalArgumentException when a column is missing.
                ret[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                ret[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                ret[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return ret;
    }

    public int queryStatus(long id) {
        return queryColumn(id, DownloadManager.COLUMN_STATUS);
    }
}
