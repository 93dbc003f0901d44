/*
 * Downloads a URL into a destination file through a sibling ".tmp" file, so an interrupted
 * download can resume. prepare asks for a Range starting at the temp file's current length.
 * handleResponse then appends to the temp file, or rewrites it when the server ignores ranges, and
 * posts progress and cancellation through Delivery. parseNetworkResponse finally renames the temp
 * file to the destination. The temp file on disk is the only state carried between attempts, and
 * partial data is kept when a download is canceled or fails.
 */
package com.welritor.rcp.http.request;

import android.text.TextUtils;

import com.welritor.rcp.http.DefaultRetryPolicy;
import com.welritor.rcp.http.Delivery;
import com.welritor.rcp.http.HttpUtils;
import com.welritor.rcp.http.NetroidError;
import com.welritor.rcp.http.NetroidLog;
import com.welritor.rcp.http.NetworkResponse;
import com.welritor.rcp.http.Request;
import com.welritor.rcp.http.Response;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

/**
 * 文件下载请求
 */
public class FileDownloadRequest extends Request<Void> {

    private File tempFile;
    private File destFile;

    public FileDownloadRequest(String destFilePath, String url) {
        // No listener is attached; progress and cancellation are reported through Delivery
        // instead.
        super(url, null);
        destFile = new File(destFilePath);
        tempFile = new File(destFilePath + ".tmp");
        setRetryPolicy(new DefaultRetryPolicy(2500, 200, 1.0F));
    }

    @Override
    protected Response<Void> parseNetworkResponse(NetworkResponse response) {
        // Checks run in order: cancellation, then a readable, non-empty temp file, then the
        // rename. A false result from renameTo is reported as an error.
        if (!isCanceled()) {
            if (tempFile.canRead() && tempFile.length() > 0) {
                if (tempFile.renameTo(destFile)) {
                    return Response.success(null, response);
                } else {
                    return Response.error(new NetroidError("Can't rename the download temporary file!"));
                }
            } else {
                return Response.error(new NetroidError("Download temporary file was invalid!"));
            }
        } else {
            return Response.error(new NetroidError("Request was Canceled!"));
        }
    }

    @Override
    public Priority getPriority() {
        // LOW priority lets other requests go ahead of downloads.
        return Priority.LOW;
    }

    @Override
    public void prepare() {
        // File.length is 0 when the file does not exist, so a fresh download sends "bytes=0-". A
        // temp file holding 1024 bytes sends "bytes=1024-".
        long downloadedLength = tempFile.length();
        long rangeSize = downloadedLength;
        addHeader("Range", "bytes=" + rangeSize + "-");
    }

    @Override
    public byte[] handleResponse(HttpResponse response, Delivery delivery) {
        try {
            long downloadLength = 0;
            long contentLength;

            HttpEntity entity = response.getEntity();
            // A length of zero or less is only logged; progress then reports that value as the
            // total.
            contentLength = entity.getContentLength();
            if (contentLength <= 0) {
                NetroidLog.d("Response doesn't present Content-Length!");
            }

            final long tmpFileLength = tempFile.length();
            boolean isSupportRange = HttpUtils.isSupportRange(response);
            if (isSupportRange) {
                // With range support, Content-Length counts only the remaining bytes, so the
                // existing bytes are added to get the full size. With a temp of 1000 bytes and a
                // Content-Length of 500, the total is 1500, and the Content-Range must contain
                // "bytes 1000-1499".
                contentLength += tmpFileLength;
                String contentRange = HttpUtils.getHeader(response, "Content-Range");
                if (!TextUtils.isEmpty(contentRange)) {
                    final long fileLength = contentLength - 1;
                    String contentRangeFormat = "bytes " + tmpFileLength + "-" + fileLength;
                    if (TextUtils.indexOf(contentRange, contentRangeFormat) == -1) {
                        throw new IllegalStateException(
                                "The Content-Range Header is invalid Assume[" + contentRangeFormat + "] vs Real["
                                        + contentRange + "], please remove the temporary file [" + tempFile + "].");
                    }
                }
            }

            // If the destination already has the full size, it is moved back to the temp name so
            // parseNetworkResponse can rename it again. Full progress is posted and the body is
            // not read.
            if (contentLength > 0 && destFile.length() == contentLength) {
                destFile.renameTo(tempFile);
                delivery.postDownloadProgress(this, contentLength, contentLength);
                return null;
            }
            RandomAccessFile tmpFileRao = new RandomAccessFile(tempFile, "rw");
            // When resuming, writing continues after the existing bytes. Without range support the
            // server sends the whole file, so the temp file is truncated and counting restarts at
            // 0.
            if (isSupportRange) {
                tmpFileRao.seek(tmpFileLength);
                downloadLength = tmpFileLength;
            } else {
                tmpFileRao.setLength(0);
            }
            try {
                InputStream input = entity.getContent();
                // The stream is decompressed here only when the reply is marked gzip and it is not
                // already a GZIPInputStream.
                if (HttpUtils.isGzipContent(response) && !(input instanceof GZIPInputStream)) {
                    input = new GZIPInputStream(input);
                }
                // Progress is posted after each chunk of up to 6 KB.
                byte[] buffer = new byte[6 * 1024];
                int len;
                while ((len = input.read(buffer)) != -1) {
                    tmpFileRao.write(buffer, 0, len);
                    downloadLength += len;
                    delivery.postDownloadProgress(this, contentLength, downloadLength);
                    // Cancellation is checked after each write, so bytes already written stay in
                    // the temp file for a later resume. parseNetworkResponse then reports the
                    // request as canceled.
                    if (isCanceled()) {
                        delivery.postCancel(this);
                        break;
                    }
                }
            } finally {
                if (entity != null) {
                    try {
                        // Failures here are only logged, so the temp file is still closed below.
                        entity.consumeContent();
                    } catch (Exception e) {
                        NetroidLog.v("Error occured when calling consumingContent");
                    }
                }
                tmpFileRao.close();
            }
            return null;
        } catch (Throwable thrown) {
            // Every Throwable, checked or not, propagates unchanged even though handleResponse
            // declares no checked exceptions.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Intentionally empty, so a cache expiry time cannot be set on download requests.
     */
    @Override
    public void setCacheExpireTime(TimeUnit timeUnit, int timeout) {
    }

    // Rethrows checked exceptions without declaring them
    private static <E extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws E {
        // E is erased at runtime, so this cast is never checked and the original exception is
        // thrown as it is.
        throw (E) thrown;
    }
}
