/*
 * A plain holder for one function-list row: a GUID, a code, a name, the GUID of its parent row and
 * an update value. Each field has a getter and a setter, and none of them checks its input.
 */
package com.welritor.erp.library.db.entity;

/**
 * One row of table "FunctionList": a menu function and the GUID of its parent.
 */
public class FunctionListEntity {
    private String guid;
    private String code;
    private String name;
    private String parentGuid;
    /**
     * A boxed Long, so it can be null when no value has been stored.
     */
    private Long updated;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentGuid() {
        return parentGuid;
    }

    public void setParentGuid(String parentGuid) {
        this.parentGuid = parentGuid;
    }

    public Long getUpdated() {
        return updated;
    }

    public void setUpdated(Long updated) {
        this.updated = updated;
    }
}
