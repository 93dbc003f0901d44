/*
 * Collects byte chunks in order and joins them into one array. Push stores a copy of each chunk,
 * so later changes to the caller's array do not leak in, and Length keeps the running total.
 * toArray concatenates the chunks and then empties the buffer, so each batch can be taken only
 * once.
 */
package com.welritor.android.network.core;

import java.util.ArrayList;

public class RCPBytesBuffer {
    ArrayList<byte[]> Buffers;
    int Length = 0;
    int CopyPos = 0;

    public RCPBytesBuffer() {
        Buffers = new ArrayList<byte[]>();

    }

    public void Clear() {
        Buffers.clear();
        Length = 0;
        CopyPos = 0;
    }

    public void Push(byte[] bytes) {
        Buffers.add(bytes.clone());
        Length = Length + bytes.length;

    }

    /**
     * Copies length bytes from startIndex into a new chunk; startIndex 2 with length 3 takes
     * source bytes 2 to 4.
     */
    public void Push(byte[] srcBytes, int startIndex, int length) {
        if (length == srcBytes.length) {
            Push(srcBytes);
        } else {
            byte[] bytes = new byte[length];
            int max_number = length + startIndex;
            for (int i = startIndex; i < max_number; i++) {
                bytes[i - startIndex] = srcBytes[i];
            }
            Push(bytes);
        }
    }

    public byte[] toArray() {
        byte[] ResultBytes = new byte[Length];

        int index_max = Buffers.size();
        for (int i = 0; i < index_max; i++) {
            int Length = Buffers.get(i).length;

            System.arraycopy(Buffers.get(i), 0, ResultBytes, CopyPos, Length);

            CopyPos += Length;

        }
        Clear();
        return ResultBytes;

    }
}
