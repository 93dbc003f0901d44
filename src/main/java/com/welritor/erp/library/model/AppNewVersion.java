/*
 * Holds update details read from a key/value map. Any non-empty map counts as a new version and
 * fills name, description and URL from its VERSION, NOTE and UPDATEURL entries. A null or empty
 * map leaves hasNewVersion false and all three strings null.
 */
package com.welritor.erp.library.model;

import java.util.HashMap;

public class AppNewVersion {
    public boolean hasNewVersion = false;
    private String newVersionName;
    private String newVersionDesc;
    private String newVersionUrl;

    public AppNewVersion(HashMap<String, String> table) {
        if (table != null && table.size() > 0) {
            this.hasNewVersion = true;
            this.newVersionName = table.get("VERSION");
            this.newVersionDesc = table.get("NOTE");
            this.newVersionUrl = table.get("UPDATEURL");
        } else {
            this.hasNewVersion = false;
        }
    }

    public String getNewVersionDesc() {
        return newVersionDesc;
    }

    public String getNewVersionName() {
        return newVersionName;
    }

    public String getNewVersionUpdateUrl() {
        return newVersionUrl;
    }
}
