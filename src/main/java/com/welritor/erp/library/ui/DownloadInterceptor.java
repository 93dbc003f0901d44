package com.welritor.erp.library.ui;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Wraps the response body so the bytes read so far are reported to the download listener.
 */
class DownloadInterceptor implements Interceptor {

    final DownloadOnSubscribe onSubscribe;

    DownloadInterceptor(DownloadOnSubscribe onSubscribe) {
        this.onSubscribe = onSubscribe;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Only the body is wrapped. Status and headers pass through, and progress is counted as
        // the caller reads the body.
        Response response = chain.proceed(chain.request());
        return response.newBuilder()
                .body(new NewVersionDownload.ProgressResponseBody(response.body(), onSubscribe.listener))
                .build();
    }
}
