/*
 * Describes one command menu entry, which is built through the nested Builder. The Builder takes
 * the required id in its constructor, collects optional settings through chained with-calls, and
 * build() copies them into a new CommandMenu. The CommandMenu constructor is package-private, so
 * code outside this package gets instances from the Builder. Only id, name and prompt are final;
 * the other fields stay public and mutable after build.
 */
package com.welritor.erp.library.model;

import android.text.TextUtils;

public class CommandMenu {
    public static class Builder {
        private String name;
        private final int id;
        private String prompt;

        private String prefExecProcName;
        private String procName;
        private String execValue;
        private int sate;
        /**
         * Starts true, matching the CommandMenu default, unless withValue or withCheckAlert
         * changes it.
         */
        private boolean isCheckAlert = true;
        private boolean checkRight;

        public Builder(int menuId) {
            this.id = menuId;
        }

        /**
         * Each call makes a new object from the Builder's current state; name and prompt stay null
         * if never set.
         */
        public CommandMenu build() {
            CommandMenu command = new CommandMenu(id, name, prompt);
            command.execValue = execValue;
            command.sate = sate;
            command.checkRight = checkRight;
            command.procName = procName;
            command.prefExecProcName = prefExecProcName;
            command.isCheckAlert = isCheckAlert;
            return command;
        }

        public Builder withCheckAlert(boolean isCheckAlert) {
            this.isCheckAlert = isCheckAlert;
            return this;
        }

        public Builder withCheckRight(boolean isCheckRight) {
            this.checkRight = isCheckRight;
            return this;
        }

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public Builder withPrefExecProcName(String prefExecProcName) {
            this.prefExecProcName = prefExecProcName;
            return this;
        }

        public Builder withProcName(String procName) {
            this.procName = procName;
            return this;
        }

        public Builder withPrompt(String prompt) {
            this.prompt = prompt;
            return this;
        }

        public Builder withState(int sate) {
            this.sate = sate;
            return this;
        }

        public Builder withValue(String value) {
            this.execValue = value;
            // Order matters here: a later withCheckAlert(true) turns the flag back on, but a
            // withCheckAlert(true) made earlier is overridden. TextUtils.equals accepts null, so a
            // null value leaves the flag unchanged.
            if (TextUtils.equals(value, "新增()") || TextUtils.equals(value, "修改()")) {
                this.isCheckAlert = false;
            }
            return this;
        }
    }

    public boolean checkRight;
    public String execValue;
    public final int id;
    public boolean isCheckAlert = true;
    public final String name;
    public final String prompt;
    public String procName;
    public int sate;
    public String prefExecProcName;

    CommandMenu(int id, String name, String prompt) {
        this.id = id;
        this.name = name;
        this.prompt = prompt;
    }
}
