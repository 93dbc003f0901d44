/*
 * Serializable message record holding text, sender, type, jump settings, state and level.
 * formatJumpConfig splits jumpconfig on semicolons, so jumpconfig must be non-null before it is
 * called.
 */
package com.welritor.erp.library.model;

import java.io.Serializable;

public class MessageObject implements Serializable {
    private static final long serialVersionUID = 1L;
    public String guid;
    public CharSequence messagecontent;
    public CharSequence messagetitle;
    public long millis;
    public CharSequence sendname;
    public CharSequence typename;
    public int type;
    public int jumptype;
    public String jumpconfig;
    public int state;
    public int level;

    public String[] formatJumpConfig() {
        return jumpconfig.split(";");
    }
}
