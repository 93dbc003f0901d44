/*
 * Holds one cloud facade endpoint: a key and name, a raw facade URL that may carry a grant type
 * after a "|@" separator, the host URL and grant type split out of it, a user code, a state and
 * timestamps. setFacadeUrl splits the raw URL, trims the host, and refreshes md5Guid from the user
 * code and raw URL; both filling constructors route through it. getFacadeUrl returns the split
 * host, re-deriving it lazily if it is empty. compareMD5 lets callers test a URL and user code
 * against the stored pair.
 */
package com.welritor.erp.library.db.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.helper.MD5Helper;

import java.util.Map;

public class CloudFacadesEntity {
    private String key;
    private String name;
    private String facadeUrl;
    private String facadeAdapter;
    private String hostUrl;

    private String md5Guid;
    private Long createTime;
    private Long updateTime;

    /**
     * Stays empty when the URL carries no "|@" part.
     */
    private String grantType = "";
    private String erpUserCode;
    private String state;

    public CloudFacadesEntity() {
    }

    /**
     * Builds from one field of a JSON object: the field name becomes both key and name, and the
     * value must hold ERPUSERCODE and FACADEURL members.
     */
    public CloudFacadesEntity(Map.Entry<String, JsonNode> jsonNode) {
        this.key = jsonNode.getKey();
        this.name = this.key;

        JsonNode value = jsonNode.getValue();

        this.erpUserCode = value.get("ERPUSERCODE").asText();
        // Runs after erpUserCode is assigned so the MD5 computed inside setFacadeUrl includes the
        // user code.
        setFacadeUrl(value.get("FACADEURL").asText());


        this.state = "1";
        this.facadeAdapter = "FacadeAdapter";
        // One reading is used for both timestamps, so a new record has createTime equal to
        // updateTime.
        Long createTime = System.currentTimeMillis();
        this.createTime = createTime;
        this.updateTime = createTime;
    }

    public CloudFacadesEntity(String key, String name, String url, String facadeAdapter, String erpUserName, String state, Long createTime, Long updateTime) {
        this.key = key;
        this.name = name;
        this.facadeAdapter = facadeAdapter;
        this.erpUserCode = erpUserName;

        this.state = state;

        this.createTime = createTime;
        this.updateTime = updateTime;

        // Called last so the MD5 it computes sees the user code assigned above.
        setFacadeUrl(url);
    }

    private void updateMD5Guid() {
        this.md5Guid = MD5Helper.createMD5(this.erpUserCode + "#" + this.facadeUrl);
    }

    /**
     * Pass the raw URL, including any "|@" suffix, or the hash will not match. TextUtils.equals
     * also returns true when both hashes are null.
     */
    public boolean compareMD5(String url, String userCode) {
        String md5Guid = MD5Helper.createMD5(userCode + "#" + url);
        return TextUtils.equals(this.md5Guid, md5Guid);
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getErpUserCode() {
        return erpUserCode;
    }

    public String getFacadeAdapter() {
        return facadeAdapter;
    }

    /**
     * Unlike setFacadeUrl, this fallback does not strip a trailing slash from the host it derives.
     */
    public String getFacadeUrl() {
        if (TextUtils.isEmpty(this.hostUrl)) {
            String[] urlSplit = this.facadeUrl.split("\\|@");
            if (urlSplit.length > 1) {
                this.hostUrl = urlSplit[0];
                this.grantType = urlSplit[1];
            } else {
                this.hostUrl = urlSplit.length > 0 ? urlSplit[0] : "";
            }
        }
        return this.hostUrl;
    }

    public String getGrantType() {
        return grantType;
    }

    public String getKey() {
        return key;
    }

    public String getMd5Guid() {
        return md5Guid;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    /**
     * Recomputes the MD5 against whatever facadeUrl is currently set.
     */
    public void setErpUserCode(String erpUserCode) {
        this.erpUserCode = erpUserCode;
        updateMD5Guid();
    }

    public void setFacadeAdapter(String facadeAdapter) {
        this.facadeAdapter = facadeAdapter;
    }

    public void setFacadeUrl(String facadeUrl) {
        this.facadeUrl = facadeUrl;

        if (facadeUrl.contains("|@")) {
            String[] urlSplit = facadeUrl.split("\\|@");

            if (urlSplit.length > 1) {
                this.hostUrl = urlSplit[0];
                this.grantType = urlSplit[1];
            } else {
                this.hostUrl = "";
            }
        } else {
            this.hostUrl = facadeUrl;
        }

        if (!TextUtils.isEmpty(this.hostUrl)) {
            if (this.hostUrl.endsWith("/")) {
                this.hostUrl = this.hostUrl.substring(0, this.hostUrl.length() - 1);
            }
        }

        updateMD5Guid();
    }

    public void setGrantType(String grantType) {
        this.grantType = grantType;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Stores the value as given; the next setFacadeUrl or setErpUserCode call overwrites it.
     */
    public void setMd5Guid(String md5Guid) {
        this.md5Guid = md5Guid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
