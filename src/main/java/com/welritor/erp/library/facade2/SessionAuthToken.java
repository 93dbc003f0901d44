/*
 * Supplies the auth token for a request by looking up the facade key's current session at each
 * call, so a token stored by a later login is picked up. The context is held only through a weak
 * reference.
 */
package com.welritor.erp.library.facade2;

import android.content.Context;

import com.welritor.erp.library.db.entity.SessionEntity;
import com.welritor.rcp.http.IRequestToken;

import java.lang.ref.WeakReference;

public class SessionAuthToken implements IRequestToken {
    private WeakReference<Context> contextRef;
    private String facadeKey;

    public SessionAuthToken(final Context context, String facadeKey) {
        super();
        this.contextRef = new WeakReference<Context>(context);
        this.facadeKey = facadeKey;
    }

    @Override
    public String getAuthToken() {
        SessionEntity session = FacadeSessionManager.getInstance().getSession(facadeKey);
        return session == null ? null : session.getToken();
    }

    public static SessionAuthToken create(Context ctx, String sessionId) {
        return new SessionAuthToken(ctx, sessionId);
    }
}
