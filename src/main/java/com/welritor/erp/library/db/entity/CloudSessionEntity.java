/*
 * Holds a cloud session token whose expiry is a number of minutes stored as a string, counted from
 * updateTime in epoch milliseconds. Both isValid and needUpdateToken are derived from the
 * remaining time that getLeftTime computes.
 */
package com.welritor.erp.library.db.entity;

import com.fasterxml.jackson.databind.JsonNode;

public class CloudSessionEntity {
    private String guid;
    private String token;
    private String expiry;
    private Long createTime;
    private Long updateTime;

    public CloudSessionEntity() {
    }

    public CloudSessionEntity(JsonNode jsonNode) {

    }


    /**
     * Remaining ms = expiry × 60000 − (now − updateTime). For example, with expiry "120" and an
     * update 30 minutes ago: 7,200,000 − 1,800,000 = 5,400,000. Requires a non-null updateTime and
     * a numeric expiry, otherwise this throws.
     */
    private long getLeftTime() {
        long now = System.currentTimeMillis();

        long duration = now - (long) updateTime;

        long mission = Integer.parseInt(expiry) * 60 * 1000;

        return mission - duration;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getExpiry() {
        return expiry;
    }

    public String getGuid() {
        return guid;
    }

    public String getToken() {
        return token;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public boolean isValid() {
        return getLeftTime() > 0;
    }

    /**
     * True only within the final hour before expiry. At 5,400,000 ms (90 minutes) left it returns
     * false; at 1,200,000 ms left it returns true.
     */
    public boolean needUpdateToken() {
        long leftTime = getLeftTime();

        return leftTime > 0 && leftTime < 60 * 60 * 1000;
    }


    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
