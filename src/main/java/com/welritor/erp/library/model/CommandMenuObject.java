/*
 * Serializable record of a command menu entry: index, name, prompt, exec text, state and the check
 * flag. It also carries two procedure names that are reached only through getters and setters.
 * Both names start as empty strings, so the getters return "" until a setter is called. A setter
 * given null replaces that default with null.
 */
package com.welritor.erp.library.model;

import java.io.Serializable;

public class CommandMenuObject implements Serializable {
    /**
     * Java serialization compares this value when reading objects back.
     */
    private static final long serialVersionUID = 1L;
    public String CommandName;
    public String CommandPrompt;
    public String CommandExec;
    public int CommandState;
    public int index;
    private String mCommandProc;
    private String mCommandProcBeforExec;
    public boolean isCheckRight;

    public CommandMenuObject(int index, String commandName, String commandPrompt, String commandExec, int commandState, boolean isCheckRight) {
        this.index = index;
        this.CommandName = commandName;
        this.CommandPrompt = commandPrompt;
        this.CommandExec = commandExec;
        this.CommandState = commandState;
        this.isCheckRight = isCheckRight;

        this.mCommandProc = "";
        this.mCommandProcBeforExec = "";
    }

    public String getCommandProc() {
        return this.mCommandProc;
    }

    public String getCommandProcBeforeExec() {
        return this.mCommandProcBeforExec;
    }

    public void setCommandProc(String procName) {
        this.mCommandProc = procName;
    }

    public void setCommandProcBeforeExec(String procbeforexec) {
        this.mCommandProcBeforExec = procbeforexec;
    }
}
