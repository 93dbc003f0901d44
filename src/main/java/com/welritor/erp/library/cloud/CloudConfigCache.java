/*
 * Holds facades, keyed by facade key, and sessions, keyed by the facade's md5 guid, in two static
 * maps that mirror greenDAO tables. The constructor loads both tables and then deletes sessions
 * whose guid no facade carries. Lookups check the maps first and fall back to a one-row query that
 * also fills the maps. updateConfig, invalidateFacade and the retain methods keep the two in step:
 * when a facade's url or user code changes, its session is dropped unless another live facade
 * shares the same guid.
 */
package com.welritor.erp.library.cloud;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.log.FileLog;
import com.welritor.erp.library.db.DBInterface;
import com.welritor.erp.library.db.dao.CloudFacadesDao;
import com.welritor.erp.library.db.dao.CloudSessionDao;
import com.welritor.erp.library.db.entity.CloudFacadesEntity;
import com.welritor.erp.library.db.entity.CloudSessionEntity;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CloudConfigCache {
    // 单例实例
    private volatile static CloudConfigCache instance = null;

    /**
     * Double-checked locking over the volatile field. The first call runs the constructor, so both
     * tables are read on that caller's thread.
     */
    public static CloudConfigCache getInstance() {
        if (instance == null) {
            synchronized (CloudConfigCache.class) {
                if (instance == null) {
                    instance = new CloudConfigCache();
                }
            }
        }
        return instance;
    }

    /**
     * Case-sensitive prefix test. For example, "ERPAPI_X" gives true, while "erpapi", null and ""
     * give false.
     */
    public static boolean isErpApiKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            return key.startsWith("ERPAPI");
        }
        return false;
    }

    /**
     * Guards the save, retain and getSession paths. loadFacades, loadSessions, saveSessionList and
     * the lazy query fills write the maps without it.
     */
    private static Object lock = new Object();
    /**
     * Both maps are static, so any instance built through the public constructor clears and
     * reloads the same maps the singleton reads.
     */
    private final static HashMap<String, CloudFacadesEntity> facadeCache = new HashMap<>();
    private final static HashMap<String, CloudSessionEntity> sessionCache = new HashMap<>();

    public CloudConfigCache() {
        loadFacades();
        loadSessions();
        cleanupSessions();
    }

    /**
     * Replaces the whole facade map with the table contents. A later row with an equal key
     * overwrites an earlier one.
     */
    public void loadFacades() {
        facadeCache.clear();
        List<CloudFacadesEntity> facadesEntities = DBInterface.instance().openReadableDb().getCloudFacadesDao().loadAll();
        if (facadesEntities != null) {
            for (CloudFacadesEntity item : facadesEntities) {
                facadeCache.put(item.getKey(), item);
            }
        }
    }

    /**
     * A session's guid is the md5 guid of the facade that owns it, which is what getSession looks
     * it up by.
     */
    private void loadSessions() {
        sessionCache.clear();
        List<CloudSessionEntity> sessionEntities = DBInterface.instance().openReadableDb().getCloudSessionDao().loadAll();
        if (sessionEntities != null) {
            for (CloudSessionEntity item : sessionEntities) {
                sessionCache.put(item.getGuid(), item);
            }
        }
    }

    /**
     * Returns null when neither the map nor the table has the key, and getSession then returns
     * null.
     */
    private String findMd5Guid(String facadeKey) {
        CloudFacadesEntity entity;
        if (facadeCache.containsKey(facadeKey)) {
            entity = facadeCache.get(facadeKey);
        } else {
            entity = queryFacade(facadeKey);
        }
        return entity == null ? null : entity.getMd5Guid();
    }

    /**
     * Example: facades with guids g1 and g2, and sessions g1 and g3. g3 is removed from the map
     * and the table, and g1 stays. Gathering first and removing afterwards avoids changing
     * sessionCache while iterating it.
     */
    private void cleanupSessions() {
        List<String> md5Guids = new ArrayList<>();
        for (Map.Entry<String, CloudFacadesEntity> item : facadeCache.entrySet()) {
            md5Guids.add(item.getValue().getMd5Guid());
        }
        List<CloudSessionEntity> needDelete = new ArrayList<>();
        for (Map.Entry<String, CloudSessionEntity> item : sessionCache.entrySet()) {
            if (!md5Guids.contains(item.getKey())) {
                needDelete.add(item.getValue());
            }
        }
        for (CloudSessionEntity item : needDelete) {
            sessionCache.remove(item.getGuid());
        }
        DBInterface.instance().openWritableDb().getCloudSessionDao().deleteInTx(needDelete);
    }

    /**
     * A found facade is cached and its session is pulled in too, so a following getSession usually
     * hits the map. A missing key is not cached, so each lookup for it queries again.
     */
    private CloudFacadesEntity queryFacade(String facadeKey) {
        QueryBuilder<CloudFacadesEntity> builder = DBInterface.instance().openReadableDb().getCloudFacadesDao().queryBuilder();
        builder.where(CloudFacadesDao.Properties.key.eq(facadeKey));
        builder.limit(1);
        CloudFacadesEntity entity = builder.unique();
        if (entity != null) {
            facadeCache.put(facadeKey, entity);
            querySession(entity.getMd5Guid());
        }
        return entity;
    }

    private CloudSessionEntity querySession(String md5Guid) {
        QueryBuilder<CloudSessionEntity> builder = DBInterface.instance().openReadableDb().getCloudSessionDao().queryBuilder();
        builder.where(CloudSessionDao.Properties.guid.eq(md5Guid));
        builder.limit(1);
        CloudSessionEntity entity = builder.unique();
        if (entity != null) {
            sessionCache.put(entity.getGuid(), entity);
        }
        return entity;
    }

    /**
     * Each field of node is one facade keyed by name. A null node clears every facade and session
     * and logs the missing config.
     */
    public void updateConfig(Context context, JsonNode node) {
        if (node == null) {
            retainFacades();
            retainSessions();
            FileLog.e("CloudConfigCache", new Throwable("ERPAPICONFIG is null"));
            return;
        }
        // Only new or changed facades are collected, so a single batch write stores them all.
        List<CloudFacadesEntity> toSaveList = new ArrayList<>();
        Iterator<Map.Entry<String, JsonNode>> iterator = node.fields();
        while (iterator.hasNext()) {
            Map.Entry<String, JsonNode> item = iterator.next();
            String key = item.getKey();
            JsonNode value = item.getValue();

            // Every config entry needs FACADEURL and ERPUSERCODE. Jackson's get returns null for a
            // missing field, and asText on it throws.
            String newUrl = value.get("FACADEURL").asText();
            String newUserCode = value.get("ERPUSERCODE").asText();

            // getFacade may query the table, which also loads the facade's session into the cache.
            CloudFacadesEntity entity = getFacade(key);
            if (entity == null) {
                entity = new CloudFacadesEntity(item);
            } else {
                // An existing facade is skipped, and not saved, when compareMD5 matches the new
                // url and user code.
                boolean sameMd5 = entity.compareMD5(newUrl, newUserCode);
                if (sameMd5) {
                    continue;
                }
                // Runs before the fields change, so the old md5 guid is used to find and drop the
                // stale session.
                invalidateFacade(entity.getKey(), entity.getMd5Guid());
                entity.setFacadeUrl(newUrl);
                entity.setErpUserCode(newUserCode);
                // A positive update time marks the facade as live for invalidateFacade's
                // shared-guid check.
                entity.setUpdateTime(System.currentTimeMillis());
            }
            toSaveList.add(entity);
        }
        saveFacades(toSaveList);
    }

    /**
     * Sets the facade's update time to 0 and deletes the session under md5Guid, but only when no
     * other cached facade with that guid has a positive update time. Example: A and B share guid g
     * and B's update time is 500, so invalidating A changes nothing. Keys missing from the map
     * return at once.
     */
    public void invalidateFacade(String key, String md5Guid) {
        if (!facadeCache.containsKey(key)) {
            return;
        }
        boolean onlyOne = true;
        for (Map.Entry<String, CloudFacadesEntity> item : facadeCache.entrySet()) {
            if (!TextUtils.equals(key, item.getKey()) && TextUtils.equals(md5Guid, item.getValue().getMd5Guid())) {
                if (item.getValue().getUpdateTime() > 0) {
                    onlyOne = false;
                    break;
                }
            }
        }
        if (onlyOne) {
            CloudFacadesEntity entity = facadeCache.get(key);
            entity.setUpdateTime(0L);
            DBInterface.instance().openWritableDb().getCloudFacadesDao().update(entity);

            if (sessionCache.containsKey(md5Guid)) {
                sessionCache.remove(md5Guid);
                DBInterface.instance().openWritableDb().getCloudSessionDao().deleteByKey(md5Guid);
            }
        }
    }

    /**
     * The map and the table are written under the lock, and insertOrReplace overwrites rows with
     * an existing key. A null or empty list does nothing.
     */
    public void saveFacades(List<CloudFacadesEntity> entities) {
        if (entities != null && entities.size() > 0) {
            synchronized (lock) {
                for (CloudFacadesEntity item : entities) {
                    facadeCache.put(item.getKey(), item);
                }
                DBInterface.instance().openWritableDb().getCloudFacadesDao().insertOrReplaceInTx(entities);
            }
        }
    }

    /**
     * A call with no arguments does nothing.
     */
    public void saveSessions(CloudSessionEntity... sessionEntities) {
        if (sessionEntities != null && sessionEntities.length > 0) {
            saveSessionList(Arrays.asList(sessionEntities));
        }
    }

    /**
     * Keeps only the facades whose keys are given. Every other facade is invalidated, removed from
     * the map and deleted from the table in one transaction. With no keys, or null, every session
     * and facade row is deleted. retainSessions runs first with the same keys.
     */
    public void retainFacades(String... keys) {
        retainSessions(keys);
        synchronized (lock) {
            if (keys != null && keys.length > 0) {
                List<CloudFacadesEntity> retainFacades = new ArrayList<>();
                List<String> keyList = Arrays.asList(keys);
                // Collected first so facadeCache is not modified during this iteration.
                for (Map.Entry<String, CloudFacadesEntity> item : facadeCache.entrySet()) {
                    if (keyList.indexOf(item.getKey()) < 0) {
                        retainFacades.add(item.getValue());
                    }
                }
                for (CloudFacadesEntity item : retainFacades) {
                    // Must run while the facade is still in the map, because invalidateFacade
                    // returns early for keys it cannot find.
                    invalidateFacade(item.getKey(), item.getMd5Guid());
                    facadeCache.remove(item.getKey());
                }
                DBInterface.instance().openWritableDb().getCloudFacadesDao().deleteInTx(retainFacades);
            } else {
                // 无内容则全部清除
                sessionCache.clear();
                DBInterface.instance().openWritableDb().getCloudSessionDao().deleteAll();

                facadeCache.clear();
                DBInterface.instance().openWritableDb().getCloudFacadesDao().deleteAll();
            }
        }
    }

    /**
     * A null or empty key selects the default "ERPAPI" facade. A key found nowhere returns null.
     */
    public CloudFacadesEntity getFacade(String key) {
        if (TextUtils.isEmpty(key)) {
            key = "ERPAPI";
        }
        if (facadeCache.containsKey(key)) {
            return facadeCache.get(key);
        } else {
            return queryFacade(key);
        }
    }

    /**
     * Writes without the lock. Entries with the same guid replace earlier ones in both the map and
     * the table.
     */
    public void saveSessionList(List<CloudSessionEntity> entities) {
        if (entities != null && entities.size() > 0) {
            for (CloudSessionEntity item : entities) {
                sessionCache.put(item.getGuid(), item);
            }
            DBInterface.instance().openWritableDb().getCloudSessionDao().insertOrReplaceInTx(entities);
        }
    }

    public void retainSessions(String... keys) {
        synchronized (lock) {
            if (keys != null && keys.length > 0) {
                // Sessions are copied into a separate map before invalidateFacade runs, since
                // invalidateFacade may remove entries from sessionCache.
                HashMap<String, CloudSessionEntity> retains = new HashMap<>();
                List<String> keyList = Arrays.asList(keys);
                for (Map.Entry<String, CloudSessionEntity> item : sessionCache.entrySet()) {
                    if (keyList.indexOf(item.getKey()) < 0) {
                        retains.put(item.getKey(), item.getValue());
                    }
                }
                for (Map.Entry<String, CloudSessionEntity> item : retains.entrySet()) {
                    invalidateFacade(item.getKey(), item.getValue().getGuid());
                }
            } else {
                sessionCache.clear();
                DBInterface.instance().openWritableDb().getCloudSessionDao().deleteAll();
            }
        }
    }

    /**
     * Maps the facade key to its md5 guid, then reads the session from the map or the table.
     * Returns null if either lookup fails.
     */
    public CloudSessionEntity getSession(String key) {
        synchronized (lock) {
            String md5Guid = findMd5Guid(key);
            if (TextUtils.isEmpty(md5Guid)) {
                return null;
            }
            if (sessionCache.containsKey(md5Guid)) {
                return sessionCache.get(md5Guid);
            } else {
                return querySession(md5Guid);
            }
        }
    }
}
