/*
 * Sends errors whose message equals the auth-timeout field to unAuth instead of run; all other
 * errors reach run with a null result.
 */
package com.welritor.android.www.x;

import okhttp3.Call;
import okhttp3.Response;

public abstract class XAuthCallback extends XCallback {

    public abstract void unAuth();

    @Override
    public final void onError(Call call, Response response, Exception e) {
        if (XException.isAuthTimeoutError(e)) {
            unAuth();
        } else {
            run(null, e);
        }
    }
}
