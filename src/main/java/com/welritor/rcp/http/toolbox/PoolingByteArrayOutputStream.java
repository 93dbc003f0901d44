/*
 * Keeps a ByteArrayOutputStream whose backing array comes from a ByteArrayPool. Before any write
 * that would overflow, it swaps in a larger pooled array and hands the old one back to the pool,
 * and it also returns the array on close. Both write overloads go through ensureCapacity before
 * the inherited copy, so the base class never grows the array itself.
 */
package com.welritor.rcp.http.toolbox;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * ByteArrayOutputStream implementation that uses a pool of byte[]
 */
public class PoolingByteArrayOutputStream extends ByteArrayOutputStream {
    private final ByteArrayPool pool;

    public PoolingByteArrayOutputStream(final ByteArrayPool pool) {
        this(pool, 256);
    }

    public PoolingByteArrayOutputStream(final ByteArrayPool pool, final int size) {
        this.pool = pool;
        // Requests below 256 are raised to 256, so a size of 10 asks the pool for 256 bytes.
        this.buf = pool.getBuf(Math.max(size, 256));
    }

    private void ensureCapacity(final int len) {
        if (this.count + len > buf.length) {
            // Asks for double the needed length: count 200 plus len 100 against a 256-byte array
            // requests 600, copies the 200 written bytes, then returns the old array.
            final byte[] b = pool.getBuf((this.count + len) * 2);
            System.arraycopy(this.buf, 0, b, 0, this.count);
            this.pool.returnBuf(this.buf);
            this.buf = b;
        }
    }

    @Override
    public void close() throws IOException {
        pool.returnBuf(this.buf);
        this.buf = null;
        super.close();
    }

    @Override
    public void finalize() {
        pool.returnBuf(this.buf);
    }

    @Override
    public synchronized void write(final int oneByte) {
        ensureCapacity(1);
        super.write(oneByte);
    }

    @Override
    public synchronized void write(final byte[] buffer, final int offset, final int len) {
        ensureCapacity(len);
        super.write(buffer, offset, len);
    }

}
