/*
 * Keeps two in-memory caches in step with their database tables: facade entities keyed by facade
 * name, and login sessions keyed by a facade's md5. Facade names that report the same md5
 * therefore share one session. Reads try the cache first, then a one-row query that caches what it
 * finds. Writes go to the database first and enter the cache only on success. A facade's updated
 * value becomes a timestamp when a login is stored and 0 when the facade is saved or reset. A
 * shared session is dropped only while no other facade on that md5 has a positive value.
 */
package com.welritor.erp.library.facade2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Pair;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.erp.library.db.DBInterface;
import com.welritor.erp.library.db.dao.FacadesDao;
import com.welritor.erp.library.db.dao.SessionDao;
import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.db.entity.SessionEntity;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FacadeSessionManager {

    /**
     * Read once without locking in getInstance; volatile makes a fully built instance visible to
     * other threads.
     */
    private static volatile FacadeSessionManager instance = null;

    /**
     * Shared monitor for the methods that read or change the two caches; it is static like the
     * maps, so every access path uses the same monitor.
     */
    private static Object lock = new Object();

    /**
     * Facades are loaded before sessions and pruning runs last, because pruning keeps only
     * sessions whose key matches the md5 of a loaded facade.
     */
    private FacadeSessionManager() {
        DBInterface.instance();
        loadFacades();
        loadSessions();
        pruneSessions();
    }

    /**
     * Double-checked locking on the class: the second read inside synchronized stops two threads
     * that both saw null from building two managers.
     */
    public static FacadeSessionManager getInstance() {
        FacadeSessionManager localInstance = instance;
        if (localInstance == null) {
            synchronized (FacadeSessionManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new FacadeSessionManager();
                }
            }
        }
        return localInstance;
    }

    /**
     * Maps facade name to entity; entries also come from queryFacade on a cache miss.
     */
    private static final HashMap<String, FacadesEntity> facades = new HashMap<>();
    /**
     * Maps md5 to session; one entry serves every facade whose getMd5 returns that key.
     */
    private static final HashMap<String, SessionEntity> sessions = new HashMap<>();

    /**
     * Replaces the whole cache with all rows; a later row with an already seen key overwrites the
     * earlier one.
     */
    private void loadFacades() {
        facades.clear();
        List<FacadesEntity> entityList = DBInterface.instance().openReadableDb().getFacadesDao().loadAll();
        if (entityList != null) {
            for (FacadesEntity e : entityList) {
                String key = e.getKey();
                facades.put(key, e);
            }
        }
    }

    private void loadSessions() {
        sessions.clear();
        List<SessionEntity> entityList = DBInterface.instance().openReadableDb().getSessionDao().loadAll();
        if (entityList != null) {
            for (SessionEntity e : entityList) {
                String key = e.getKey();
                sessions.put(key, e);
            }
        }
    }

    /**
     * Deletes sessions that no facade points at. Example: facades with md5 a and b, and sessions
     * a, b and c, leave c to be removed from the map and, in one transaction, from the table.
     */
    private void pruneSessions() {
        List<String> md5List = new ArrayList<>();
        for (Map.Entry<String, FacadesEntity> f : facades.entrySet()) {
            FacadesEntity e = f.getValue();
            md5List.add(e.getMd5());
        }
        // Orphans are collected first because removing from sessions while iterating its entry set
        // would throw ConcurrentModificationException.
        List<SessionEntity> toDelete = new ArrayList<>();
        for (Map.Entry<String, SessionEntity> s : sessions.entrySet()) {
            if (!md5List.contains(s.getKey())) {
                toDelete.add(s.getValue());
            }
        }
        for (SessionEntity e : toDelete) {
            // 楼下会批量删

            sessions.remove(e.getKey());
        }
        DBInterface.instance().openWritableDb().getSessionDao().deleteInTx(toDelete);
    }


    /**
     * Clears login state for host unless its session is still in use. If any other facade with the
     * same md5 has updated > 0, nothing changes; otherwise host's updated becomes 0 and the
     * session under md5 leaves cache and table. Unknown hosts are ignored, so callers must reset a
     * facade before removing it from the map.
     */
    private void resetFacade(String host, String md5) {
        if (!facades.containsKey(host)) {
            return;
        }
        // Stays true only while every other facade on this md5 has updated <= 0; the loop stops at
        // the first one with a positive value.
        boolean other = true;
        for (Map.Entry<String, FacadesEntity> f : facades.entrySet()) {
            if ((!TextUtils.equals(host, f.getKey())) && TextUtils.equals(md5,
                    f.getValue().getMd5())) {
                other = other && (f.getValue().getUpdated() <= 0);
            }
            if (!other) {
                break;
            }
        }

        if (other) {
            FacadesEntity f = facades.get(host);
            f.setUpdated(0);
            DBInterface.instance().openWritableDb().getFacadesDao().update(f);
            if (sessions.containsKey(md5)) {

                sessions.remove(md5);
                DBInterface.instance().openWritableDb().getSessionDao().deleteByKey(md5);
            }
        }
    }

    /**
     * Resolves a facade name to its md5 through the cache or the database; returns null when
     * neither has the facade.
     */
    private String findMd5(String host) {
        FacadesEntity f = null;
        if (facades.containsKey(host)) {
            f = facades.get(host);
        } else {
            f = queryFacade(host);
        }
        if (f == null) {
            return null;
        } else {
            return f.getMd5();
        }
    }

    /**
     * Loads one facade by key, caches it and also pulls its session into the session cache, so a
     * following session lookup hits memory.
     */
    private FacadesEntity queryFacade(String host) {
        QueryBuilder<FacadesEntity> queryBuilder = DBInterface.instance().openReadableDb().getFacadesDao().queryBuilder();
        queryBuilder.where(FacadesDao.Properties.Key.eq(host));
        queryBuilder.limit(1);
        FacadesEntity facade = queryBuilder.unique();
        if (facade != null) {
            facades.put(host, facade);
            querySession(facade.getMd5());
        }
        return facade;
    }

    /**
     * Single-row session lookup by md5; a hit is cached under the session's own key.
     */
    private SessionEntity querySession(String md5) {
        QueryBuilder<SessionEntity> queryBuilder = DBInterface.instance().openReadableDb().getSessionDao().queryBuilder();

        queryBuilder.where(SessionDao.Properties.Key.eq(md5));
        queryBuilder.limit(1);
        SessionEntity session = queryBuilder.unique();
        if (session != null) {
            sessions.put(session.getKey(), session);
        }
        return session;
    }

    /**
     * Stores login data for a cached facade. It reuses or creates the session keyed by the
     * facade's md5, stamps both session and facade with the current time, and persists both.
     * Returns null when the facade is not already in memory; unlike getFacade, it does not query
     * the database.
     */
    public SessionEntity updateSession(String facade, HashMap<String, Object> login) {
        synchronized (lock) {
            FacadesEntity f = null;
            if (facades.containsKey(facade)) {
                f = facades.get(facade);
            }
            if (f == null) {
                return null;
            }
            String md5 = f.getMd5();
            SessionEntity session;
            if (sessions.containsKey(md5)) {
                session = sessions.get(md5);
            } else {
                session = new SessionEntity();
                session.setKey(md5);
            }
            session.updateLoginInfo(login);
            session.setUpdated(Calendar.getInstance().getTimeInMillis());
            DBInterface.instance().openWritableDb().getSessionDao().insertOrReplace(session);
            sessions.put(md5, session);
            // A positive updated value here keeps resetFacade calls for other facade names on the
            // same md5 from deleting this session.
            f.setUpdated(Calendar.getInstance().getTimeInMillis());
            DBInterface.instance().openWritableDb().getFacadesDao().update(f);
            return session;
        }
    }

    /**
     * Written with commit, so the flag is stored when the call returns; isRememberPasscode reads
     * it back with false as the default.
     */
    public void setRememberPasscode(Context activity, boolean remember) {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean("ERP_NEED_REMEMBER_PASSCODE", remember).commit();
    }

    /**
     * Re-saves the facade's token from the first element of handleToken() with an empty second
     * value; does nothing when the facade or the pair is null.
     */
    public void refreshToken(String name) {
        FacadesEntity facade = getFacade(name);
        Pair<String, String> token = facade == null ? null : facade.handleToken();
        if (token != null) {
            setToken(name, token.first, "");
        }
    }

    /**
     * Stores a clone of source under the name target; the cache gets the copy only if
     * insertOrReplace returns a non-negative id, and an unknown source changes nothing. If the
     * clone reports the same md5, target resolves to the same session.
     */
    public void copyFacade(String source, String target) {
        synchronized (lock) {
            boolean b = false;
            if (facades.containsKey(source)) {
                FacadesEntity entity = facades.get(source);
                if (entity != null) {
                    entity = entity.clone();
                    entity.setKey(target);
                    b = DBInterface.instance().openWritableDb().getFacadesDao().insertOrReplace(entity) >= 0;
                    if (b) {
                        facades.put(target, entity);
                    }
                }
            }
        }
    }

    /**
     * Removes every facade whose name is not in except, along with its session state; when no
     * names are given, it clears both tables and both caches.
     */
    public void removeFacades(String... except) {
        // Runs first, under its own lock, to reset the sessions of the facades about to go; with
        // an empty except it already clears all sessions.
        removeSessions(except);
        synchronized (lock) {
            if ((except == null) || (except.length <= 0)) {
                sessions.clear();
                DBInterface.instance().openWritableDb().getSessionDao().deleteAll();
                facades.clear();
                DBInterface.instance().openWritableDb().getFacadesDao().deleteAll();
            } else {
                // Collected first so facades is not changed during its own iteration.
                HashMap<String, FacadesEntity> toDelete = new HashMap<String, FacadesEntity>();
                List<String> al = Arrays.asList(except);
                for (Map.Entry<String, FacadesEntity> f : facades.entrySet()) {
                    if (al.indexOf(f.getKey()) < 0) {
                        toDelete.put(f.getKey(), f.getValue());
                    }
                }

                for (FacadesEntity e : toDelete.values()) {
                    // resetFacade returns early for names missing from facades, so it must run
                    // before the remove.
                    resetFacade(e.getKey(), e.getMd5());
                    facades.remove(e.getKey());
                }

                // Deletes the collected rows in one transaction after the cache is updated.
                DBInterface.instance().openWritableDb().getFacadesDao().deleteInTx(toDelete.values());
            }
        }

    }

    public boolean isRememberPasscode(Context activity) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        return sp.getBoolean("ERP_NEED_REMEMBER_PASSCODE", false);
    }

    /**
     * Applies a server config reply. FACADE must hold at least two ';'-separated parts in the form
     * url;dbNumber[;dbName]. Example: "u;7;main" gives url u, number 7 and name main, while "u;7"
     * uses 7 for both number and name. Returns false when FACADE is empty or the text "null",
     * which asText yields for a JSON null.
     */
    public boolean applyServerConfig(Context context, JsonNode result) {
        String facadeAddr = result.get("FACADE").asText();
        if (TextUtils.isEmpty(facadeAddr) || TextUtils.equals("null", facadeAddr)) {
            return false;
        }
        final String facadeName = "facade_app";
        String[] arr = facadeAddr.split(";");
        String erp = arr[0];
        String dbnum = arr[1];
        String dbname = (arr.length == 3 ? arr[2] : arr[1]);
        String erptoken = result.get("ERPTOKEN").asText();

        boolean setpwd = isRememberPasscode(context);

        FacadesEntity facadesEntity = FacadeSessionManager.getInstance().getFacade(facadeName);
        facadesEntity = facadesEntity == null ? null : facadesEntity.clone();

        // The old token pair is read before any removal, so its second value can be carried over
        // below.
        Pair<String, String> old = facadesEntity == null ? null : facadesEntity.handleToken();
        // Everything except app_server is dropped when there is no facade, or when its url, db
        // number or token changed, or when passcodes are not remembered. Only an unchanged facade
        // with remembering on keeps its facades and sessions.
        if (facadesEntity == null || (!TextUtils.equals(facadesEntity.getUrl(), erp)) ||
                (!TextUtils.equals(facadesEntity.getDbNumber(), dbnum)) ||
                (!TextUtils.equals(old == null ? null : old.first, erptoken))) {
            removeFacades("app_server");
        } else if (!setpwd) {
            removeFacades("app_server");
        }

        // Order matters: saveFacade and updateDbInfo each replace the cached entity with a new one
        // holding only key, url and db fields, so token and attributes are written afterwards.
        FacadeSessionManager.getInstance().saveFacade(facadeName, erp);
        FacadeSessionManager.getInstance().updateDbInfo(facadeName, arr[1], dbname);

        if (!TextUtils.isEmpty(erptoken)) {
            // Keeps the old second token value only when remembering is on and an old facade
            // existed; otherwise it is blank.
            FacadeSessionManager.getInstance().setToken(facadeName, erptoken, setpwd && old != null ? old.second : "");
        } else {
            FacadeSessionManager.getInstance().setToken(facadeName, "", "");
        }
        if (result.has("ATTRIBUTES")) {
            FacadeSessionManager.getInstance().setAttributes(facadeName, result.get("ATTRIBUTES").asText());
        }
        return true;
    }

    public boolean toggleRememberPasscode(Context context) {
        boolean b = !isRememberPasscode(context);
        setRememberPasscode(context, b);
        return b;
    }

    /**
     * Rebuilds a cached facade from its old url plus the given db number and name; other fields of
     * the old entity are not copied. When the db number changes, the session is reset after a
     * successful write. Returns false for an unknown host or a failed write.
     */
    public boolean updateDbInfo(String host, String dbnum, String dbname) {
        synchronized (lock) {
            if (!facades.containsKey(host)) {
                return false;
            }
            FacadesEntity facade = new FacadesEntity();
            FacadesEntity old = facades.get(host);
            facade.setKey(host);
            facade.setUrl(old.getUrl());
            String md5 = facade.getMd5();

            boolean reset = !TextUtils.equals(old.getDbNumber(), dbnum);

            facade.setDbNumber(dbnum);
            facade.setDbName(dbname);
            facade.setUpdated(0);

            boolean b = DBInterface.instance().openWritableDb().getFacadesDao().insertOrReplace(facade) >= 0;
            if (b) {
                facades.put(host, facade);
                if (reset) {
                    resetFacade(host, md5);
                }
            }
            return b;
        }
    }

    /**
     * True only when both names are cached and their md5 values match; the database is not
     * queried, so uncached names give false.
     */
    public boolean isSameFacade(String first, String second) {
        FacadesEntity f1 = facades.get(first);
        FacadesEntity f2 = facades.get(second);
        if (f1 == null) {
            return false;
        } else if (f2 == null) {
            return false;
        } else {
            return TextUtils.equals(f1.getMd5(), f2.getMd5());
        }
    }

    /**
     * Builds and stores token data on a cached facade. updated is zeroed before buildToken, so it
     * stays 0 in memory even when buildToken returns false and nothing is written. Write
     * exceptions also give false.
     */
    public boolean saveToken(String host, String url, String sql, String pwd) {
        synchronized (lock) {
            boolean b = false;
            FacadesEntity f = null;
            if (facades.containsKey(host)) {
                f = facades.get(host);
            }
            if (f != null) {
                f.setUpdated(0);
                if (f.buildToken(url, sql, pwd)) {
                    FacadesDao facadesDao = DBInterface.instance().openWritableDb().getFacadesDao();
                    try {
                        b = facadesDao.insertOrReplace(f) >= 0;
                    } catch (Exception e) {
                        b = false;
                    }
                }
            }
            return b;
        }
    }

    /**
     * Passes token as the third buildToken argument, with an empty fourth.
     */
    public boolean setToken(String host, String url, String token) {
        return saveToken(host, url, token, "");
    }

    /**
     * Tries the cache first, then a database lookup that also loads the facade's session; returns
     * null when neither has the facade.
     */
    public FacadesEntity getFacade(String host) {
        synchronized (lock) {
            if (facades.containsKey(host)) {
                return facades.get(host);
            } else {
                return queryFacade(host);
            }
        }
    }

    /**
     * With no names, deletes every session outright. Otherwise it resets each facade not in except
     * through resetFacade, so a session survives while another facade sharing its md5 still has a
     * positive updated value.
     */
    public void removeSessions(String... except) {
        synchronized (lock) {
            if ((except == null) || (except.length <= 0)) {
                sessions.clear();
                DBInterface.instance().openWritableDb().getSessionDao().deleteAll();
            } else {
                HashMap<String, String> toDelete = new HashMap<String, String>();
                List<String> al = Arrays.asList(except);
                for (Map.Entry<String, FacadesEntity> f : facades.entrySet()) {
                    if (al.indexOf(f.getKey()) < 0) {
                        toDelete.put(f.getKey(), f.getValue().getMd5());
                    }
                }

                for (Map.Entry<String, String> e : toDelete.entrySet()) {
                    resetFacade(e.getKey(), e.getValue());
                }
            }
        }
    }

    /**
     * Rebuilds both caches from the tables in the same order as the constructor, then prunes
     * orphaned sessions.
     */
    public void reload() {
        {
            loadFacades();
            loadSessions();
            pruneSessions();
        }
    }

    /**
     * Resolves name to facade, then facade md5 to session, trying memory before each database
     * lookup; returns null if either is missing.
     */
    public SessionEntity getSession(String host) {
        synchronized (lock) {
            SessionEntity session = null;
            FacadesEntity entity = null;
            if (facades.containsKey(host)) {
                entity = facades.get(host);
            } else {
                entity = queryFacade(host);
            }
            if (entity != null) {
                String md5 = entity.getMd5();

                if (sessions.containsKey(md5)) {
                    session = sessions.get(md5);
                } else {
                    session = querySession(md5);
                }
            }
            return session;
        }
    }

    /**
     * Saves the facade name with its url and updated 0. If an existing entry has the same url, its
     * db number and name carry over; a changed url drops them and resets the session. Insert
     * exceptions are printed and give false, and the cache changes only on success.
     */
    public boolean saveFacade(String facadeName, String facadeUrl) {
        synchronized (lock) {
            boolean ok = false;
            FacadesEntity facade = new FacadesEntity();
            String md5 = null;
            boolean reset = false;
            if (facades.containsKey(facadeName)) {
                FacadesEntity old = facades.get(facadeName);
                md5 = facade.getMd5();
                reset = !TextUtils.equals(old.getUrl(), facadeUrl);

                if (!reset) {
                    facade.setDbNumber(old.getDbNumber());
                    facade.setDbName(old.getDbName());
                }
            }

            facade.setKey(facadeName);
            facade.setUrl(facadeUrl);
            facade.setUpdated(0);
            FacadesDao facadesDao = DBInterface.instance().openWritableDb().getFacadesDao();
            try {
                ok = facadesDao.insertOrReplace(facade) >= 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (ok) {
                facades.put(facadeName, facade);

                if (reset) {
                    resetFacade(facadeName, md5);
                }
            }

            return ok;
        }
    }

    /**
     * Returns the session token for a facade, or null when the md5 is empty or no session exists.
     */
    public String getToken(String host) {
        synchronized (lock) {
            String md5 = findMd5(host);
            String token = null;

            if (TextUtils.isEmpty(md5)) {
                return null;
            }
            SessionEntity session = null;

            if (sessions.containsKey(md5)) {
                session = sessions.get(md5);
            } else {
                session = querySession(md5);
            }
            if (session != null) {
                token = session.getToken();
            }
            return token;
        }
    }

    /**
     * Sets attributes on a cached facade and writes the whole entity; unknown hosts are ignored.
     */
    public void setAttributes(String host, String attrs) {
        synchronized (lock) {
            FacadesEntity f = null;
            if (facades.containsKey(host)) {
                f = facades.get(host);
            }
            if (f != null) {
                f.setAttributes(attrs);
                DBInterface.instance().openWritableDb().getFacadesDao().insertOrReplace(f);
            }
        }
    }

    /**
     * Resets host's session unless another facade on its md5 still has a positive updated value.
     */
    public void releaseFacade(String host) {
        String md5 = null;
        synchronized (lock) {
            md5 = findMd5(host);

            resetFacade(host, md5);
        }
    }
}
