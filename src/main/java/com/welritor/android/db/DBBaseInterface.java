/*
 * Manages one named database connection. setupDb resolves a DBConn through DBConnManager and
 * builds the open helper from it. openReadableDb and openWritableDb then wrap the helper's
 * database in a new master and session on each call. currConn, currDBConn and openHelper are
 * shared state, and setupDb must run before opening. close() drops the helper, so the next open or
 * checkInitOK builds it again.
 */
package com.welritor.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

public abstract class DBBaseInterface<M extends BaseDaoMaster<S>, S extends BaseDaoSession, O extends BaseDaoMaster.BaseOpenHelper> {
    protected String currConn;
    private O openHelper;
    protected DBConn currDBConn;

    private boolean ensureOpenHelper() {
        // The helper is built lazily; with no connection name it stays null and both open methods
        // return null.
        if ((openHelper == null) && !TextUtils.isEmpty(currConn)) {
            openHelper = onCreateOpenHelper(currDBConn);
        }
        return openHelper != null;
    }

    protected boolean checkInitOK() {
        boolean needOpen = openHelper == null;
        DBConn inited = currDBConn;
        // If the stored record for currConn differs from currDBConn, the stored one is reread. If
        // none exists, onInitDBConn builds one, it is persisted, and opening is forced.
        if (!DBConnManager.getInstance().verify(currConn, currDBConn)) {
            inited = DBConnManager.getInstance().getDbConn(currConn);
        }
        if (inited == null) {
            inited = onInitDBConn(currConn);
            DBConnManager.getInstance().putConn(currConn, inited);
            needOpen = true;
        }
        setCurrDBConn(inited);
        // ensureOpenHelper keeps an existing helper, so a forced open builds one only when
        // openHelper is null.
        if (needOpen) {
            return ensureOpenHelper();
        }
        return true;
    }

    public void close() {
        if (openHelper != null) {
            openHelper.close();
            openHelper = null;
        }
    }

    protected abstract M onCreateDaoMaster(SQLiteDatabase db);

    protected abstract O onCreateOpenHelper(DBConn dbConn);

    protected abstract DBConn onInitDBConn(String connName);

    public S openReadableDb() {
        if (!ensureOpenHelper()) {
            return null;
        }
        return onCreateDaoMaster(openHelper.getReadableDatabase()).newSession();
    }

    public S openWritableDb() {
        if (!ensureOpenHelper()) {
            return null;
        }
        return onCreateDaoMaster(openHelper.getWritableDatabase()).newSession();
    }

    public boolean restart() {
        if (TextUtils.isEmpty(currConn)) {
            return false;
        }
        // close() nulls the helper, so checkInitOK always rebuilds it from the resolved record.
        close();
        return checkInitOK();
    }

    protected void setCurrDBConn(DBConn currDBConn) {
        this.currDBConn = currDBConn;
    }

    public boolean setupDb(Context context, String connName) {
        DBConn dbConn = DBConnManager.getInstance().getDbConn(connName);
        if (dbConn == null) {
            dbConn = onInitDBConn(connName);
        }
        return setupDb(context, connName, dbConn);
    }

    public boolean setupDb(Context context, String connName, DBConn dbConn) {
        if ((context == null) || (connName == null)) {
            return false;
        }
        // Releases the previous connection's helper before currConn changes.
        close();
        currConn = connName;
        currDBConn = DBConnManager.getInstance().checkAndUpdate(currConn, dbConn);
        if (currDBConn == null) {
            return false;
        }
        openHelper = onCreateOpenHelper(currDBConn);
        return true;
    }
}
