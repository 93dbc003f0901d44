/*
 * Downloads the update file for NewVersionDownload when the Observable is subscribed. It builds a
 * device-specific request and runs it synchronously through OkHttp with a DownloadInterceptor
 * attached. The Call is stored on the owning activity so the UI thread can cancel it. The body is
 * streamed into filePath, and the file's path goes to the subscriber through onNext.
 */
package com.welritor.erp.library.ui;

import android.os.Build;

import com.welritor.android.rx.RxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;

class DownloadOnSubscribe implements Observable.OnSubscribe {
    /**
     * downloader links back to the activity (downloader.owner), where the live Call is stored.
     */
    final NewVersionDownload.Downloader downloader;
    final NewVersionDownload.DownloadListener listener;
    final String filePath;
    final String url;

    DownloadOnSubscribe(NewVersionDownload.Downloader downloader, String url,
                        NewVersionDownload.DownloadListener listener, String filePath) {
        this.downloader = downloader;
        this.url = url;
        this.listener = listener;
        this.filePath = filePath;
    }

    @Override
    public void call(final Object subscriber) {
        // The raw Observable.OnSubscribe passes an untyped subscriber, so it is cast here to one
        // that accepts the path string.
        download((Subscriber<? super String>) subscriber);
    }

    public void download(Subscriber<? super String> o) {
        int sdk = android.os.Build.VERSION.SDK_INT;
        StringBuilder ua = new StringBuilder();
        ua.append(Build.MANUFACTURER).append("_").append(Build.MODEL);
        String andorid = Build.VERSION.RELEASE;
        // Produces "<manufacturer>_<model> Android <SDK int> Build/<release>".
        String agent = String.format("%s Android %d Build/%s", ua.toString(), sdk, andorid);
        Request request = new Request.Builder().url(url)
                .header("Charset", "UTF-8")
                .header("User-Agent", agent)
                .build();
        Response response = null;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(1000, TimeUnit.MINUTES)
                .readTimeout(1000, TimeUnit.MINUTES)
                .writeTimeout(1000, TimeUnit.MINUTES)
                .addNetworkInterceptor(new DownloadInterceptor(this));
        OkHttpClient httpClient = builder.build();
        try {
            // The Call is published before execute so that cancelDownload on the main thread can
            // cancel it. A cancelled call makes execute or the later reads throw IOException.
            downloader.owner.call = httpClient.newCall(request);
            response = downloader.owner.call.execute();
        } catch (IOException e) {
            // Connection failures, cancellation included, reach the subscriber as errors and end
            // the method without touching the file.
            o.onError(e);
            return;
        }
        if (!response.isSuccessful()) {
            // A non-2xx status throws out of call() instead of going to onError.
            throw new RxException("Unexpected code " + response);
        }

        FileOutputStream fileOutputStream = null;
        File file = null;

        InputStream is = null;
        // The body is copied in 2048-byte chunks until read returns -1. An existing file at
        // filePath is overwritten.
        byte[] buf = new byte[2048];
        int len = 0;
        try {
            is = response.body().byteStream();
            file = new File(filePath);

            fileOutputStream = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                fileOutputStream.write(buf, 0, len);
            }
            fileOutputStream.flush();
            if (file.exists()) {
                // The path is emitted only if the file exists after writing. No onCompleted
                // follows.
                o.onNext(file.getPath());
            }
        } catch (FileNotFoundException e) {
            o.onError(e);
        } catch (IOException e) {
            o.onError(e);
        } finally {
            // The two streams are closed separately, so a failure closing one still lets the other
            // close. Close errors are only printed.
            try {
                if (fileOutputStream != null) fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (is != null) is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
