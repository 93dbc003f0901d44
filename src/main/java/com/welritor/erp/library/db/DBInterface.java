/*
 * Keeps one process-wide greenDAO open helper whose database file is named after the current
 * company session guid, and builds a fresh DaoSession over it on every read or write.
 * openReadableDb and openWritableDb first call isInitOk. That method compares the name built from
 * the current guid with currDBName and reopens the helper when they differ, so a session switch
 * moves later calls to another file. When no helper is open, both methods return null. The
 * function-list methods build on these two opens.
 */
package com.welritor.erp.library.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import org.greenrobot.greendao.query.QueryBuilder;

import com.welritor.android.ApplicationLoader;
import com.welritor.erp.library.db.dao.DaoMaster;
import com.welritor.erp.library.db.dao.DaoSession;
import com.welritor.erp.library.db.dao.FunctionListDao;
import com.welritor.erp.library.db.entity.FunctionListEntity;
import com.welritor.erp.library.session.CompanySession;

import java.util.List;

/**
 * 数据库访问接口
 */
public class DBInterface {

    private static DBInterface dbInterface;
    /**
     * Name the current helper was opened with; isInitOk compares it against a freshly built name
     * to detect a session change.
     */
    private String currDBName;
    private DaoMaster.DevOpenHelper openHelper;

    private DBInterface() {
        updateDBConn(ApplicationLoader.applicationContext);
    }

    /**
     * A null or empty guid falls back to "default", giving "facade_session_default"; a guid "abc"
     * gives "facade_session_abc", whose file becomes "facade_session_abc.db".
     */
    private String createDBName() {
        String sessionGuid = CompanySession.getInstance().getSessionGuid();
        sessionGuid = TextUtils.isEmpty(sessionGuid) ? "default" : sessionGuid;
        return String.format("facade_session_%s", sessionGuid);
    }

    /**
     * Both the static synchronized modifier and the inner block lock DBInterface.class, so the
     * first construction, which opens a helper for the current session, happens once per process.
     */
    public static synchronized DBInterface instance() {
        if (dbInterface == null) {
            synchronized (DBInterface.class) {
                if (dbInterface == null) {
                    dbInterface = new DBInterface();
                }
            }
        }
        return dbInterface;
    }

    /**
     * After close, isInitOk returns false while the session name is unchanged, so the opens return
     * null until updateDBConn runs or the guid changes.
     */
    public void close() {
        if (openHelper != null) {
            openHelper.close();
            openHelper = null;
        }
    }

    /**
     * Sorts by Updated descending and keeps one row, giving the newest Updated value; an empty
     * table yields 0L.
     */
    public Long getUpdatedFunctionList() {
        QueryBuilder<FunctionListEntity> query = openReadableDb().getFunctionListDao().queryBuilder();
        query.orderDesc(FunctionListDao.Properties.Updated);
        query.limit(1);
        FunctionListEntity records = query.unique();

        if (records == null) {
            return 0L;
        } else {
            return records.getUpdated();
        }
    }

    /**
     * Rows whose key already exists are replaced, and the whole list is written in one
     * transaction.
     */
    public void insertOrUpdatedFunctionList(List<FunctionListEntity> functionListEntities) {
        DaoSession writableDb = openWritableDb();
        FunctionListDao functionListDao = writableDb.getFunctionListDao();
        functionListDao.insertOrReplaceInTx(functionListEntities);
    }

    public boolean isInitOk() {
        if (!TextUtils.equals(createDBName(), currDBName)) {
            updateDBConn(ApplicationLoader.applicationContext);
        }
        return openHelper != null;
    }

    public List<FunctionListEntity> loadAllFunctionListData() {
        DaoSession readableDb = openReadableDb();
        FunctionListDao functionListDao = readableDb.getFunctionListDao();
        return functionListDao.loadAll();
    }

    /**
     * A new DaoMaster and a new Session-scoped DaoSession are built on each call, so cached
     * entities are not shared between calls.
     */
    public DaoSession openReadableDb() {
        if (!isInitOk()) {
            return null;
        }
        SQLiteDatabase db = openHelper.getReadableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();

    }

    public DaoSession openWritableDb() {
        if (!isInitOk()) {
            return null;
        }
        SQLiteDatabase db = openHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();

    }

    /**
     * Closes any previous helper first. A null context throws after that close, leaving no helper.
     * SQLiteOpenHelper opens the file, and runs onCreate or onUpgrade, only at the first
     * getReadableDatabase or getWritableDatabase.
     */
    public void updateDBConn(Context context) {
        close();
        if (context != null) {
            close();
            currDBName = createDBName();
            String dbFileName = String.format("%s.db", currDBName);
            openHelper = new DaoMaster.DevOpenHelper(context, dbFileName, null);
        } else {
            throw new RuntimeException("#DBInterface# init DB exception!");
        }
    }

}
