package com.welritor.rcp.http.toolbox;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps returned byte arrays, up to sizeLimit bytes in all, so they can be handed out again.
 */
public class ByteArrayPool {
    private final List<byte[]> buffers = new ArrayList<byte[]>();
    private final int sizeLimit;
    private int currentSize = 0;

    public ByteArrayPool(int sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    /**
     * Returns a pooled array of at least len bytes, or a new one when none fits.
     */
    public synchronized byte[] getBuf(int len) {
        // First fit in pool order, so a caller may get an array much longer than len.
        for (int i = 0; i < buffers.size(); i++) {
            byte[] buf = buffers.get(i);
            if (buf.length >= len) {
                // The pooled total shrinks as the array leaves the pool.
                currentSize -= buf.length;
                buffers.remove(i);
                return buf;
            }
        }
        return new byte[len];
    }

    public synchronized void returnBuf(byte[] buf) {
        // An array bigger than the whole limit is dropped, never pooled.
        if (buf == null || buf.length > sizeLimit) {
            return;
        }
        buffers.add(buf);
        currentSize += buf.length;
        // Oldest arrays are evicted first until the total is back within sizeLimit.
        while (currentSize > sizeLimit) {
            currentSize -= buffers.remove(0).length;
        }
    }
}
