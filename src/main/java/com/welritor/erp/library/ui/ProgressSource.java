/*
 * Okio source that counts the bytes read through it. Each read is reported to the body's listener
 * together with the content length and an end-of-stream flag.
 */
package com.welritor.erp.library.ui;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

class ProgressSource extends ForwardingSource {

    long bytesRead = 0;
    final NewVersionDownload.ProgressResponseBody body;

    ProgressSource(NewVersionDownload.ProgressResponseBody body, Source delegate) {
        super(delegate);
        this.body = body;
    }


    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long bytesReadNow = super.read(sink, byteCount);
        // read() returns the number of bytes read, or -1 if this source is exhausted.
        bytesRead += bytesReadNow != -1 ? bytesReadNow : 0;
        body.listener.onProgress(bytesRead, body.responseBody.contentLength(), bytesReadNow == -1);
        return bytesReadNow;
    }
}
