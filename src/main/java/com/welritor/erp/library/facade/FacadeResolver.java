/*
 * A lazily created singleton that maps a facade name to its current token from
 * FacadeSessionManager.
 */
package com.welritor.erp.library.facade;

import android.text.TextUtils;

import com.welritor.erp.library.facade2.FacadeSessionManager;

public class FacadeResolver {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile FacadeResolver instance = null;

    public static FacadeResolver getInstance() {
        FacadeResolver localInstance = instance;
        if (localInstance == null) {
            synchronized (FacadeResolver.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new FacadeResolver();
                }
            }
        }
        return localInstance;
    }

    FacadeResolver() {
    }

    public String resolve(String facadeName) {
        String token = null;
        // A null or empty name returns null without querying the session manager.
        if (!TextUtils.isEmpty(facadeName)) {
            token = FacadeSessionManager.getInstance().getToken(facadeName);
        }
        return token;
    }
}
