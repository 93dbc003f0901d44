/*
 * Holds one command of a bill's command menu and moves it between its fields, an Android Bundle
 * and a menu item. BillCommandBuilder is the only way to create an instance, because the
 * constructor is private. fromBundle and toBundle use the same key names, so a command survives
 * being passed through a Bundle. The parse methods read a prefix on procName or execValue and
 * split the rest into a name and a parenthesized, comma-separated parameter list, returning null
 * on any malformed input. Parameters added through putParam travel in a nested "params" bundle.
 */
package com.welritor.erp.library.ui.bill.commandmenu;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.welritor.android.ui.ActionBar.ActionBarMenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 单据执行命令
 */
public class BillCommand {
    /**
     * 命令编号
     */
    public int id;
    /**
     * 命令名称
     */
    public String name;
    /**
     * 提示信息
     */
    public String prompt;
    /**
     * 执行参数
     */
    public String execValue;
    /**
     * 是否需要检查权限，默认true
     */
    public boolean needCheckRight;
    /**
     * 权限的GUID编号
     */
    public String rightModeGuid;
    /**
     * Its prefix selects the parser: "DATASELECT:" for parseProcedure and "PLUGIN:" for
     * parsePlugin; with any other value both return null.
     */
    public String procName;
    /**
     * Only carried through the builder and the bundle here.
     */
    public String prefExecProcName;
    /**
     * 是否需要检查提示，默认true
     */
    public boolean needCheckAlert = true;
    /**
     * Extra string parameters added after build; they are read out only as a copy through
     * getParams and written as the nested "params" bundle.
     */
    private final HashMap<String, String> params = new HashMap<>();
    /**
     * Only stored and round-tripped through the bundle here.
     */
    private String commandStatus;
    /**
     * Starts at 0 and changes only through the package-private setCommandState; fromBundle
     * restores it last, after the params.
     */
    private int commandState = 0;
    /**
     * Kept as a string, normalized by the builder's setHidden; isHiddenFlag treats only exactly
     * "1" as hidden.
     */
    private String isHidden;

    /**
     * Private so that instances come only from BillCommandBuilder.build, which sets every public
     * field.
     */
    private BillCommand() {

    }

    /**
     * Rebuilds a command written by toBundle. The bundle must contain a "params" bundle, or the
     * key loop throws. The "isHidden" value that toBundle writes is read back through setHidden.
     */
    public static BillCommand fromBundle(Bundle data) {
        BillCommandBuilder builder = new BillCommandBuilder(data.getInt("id"));
        builder.setName(data.getString("name"));
        builder.setPrompt(data.getString("prompt"));
        builder.setExecValue(data.getString("execValue"));
        builder.setNeedCheckRight(data.getBoolean("needCheckRight"));
        builder.setRightModeGuid(data.getString("rightModeGuid"));
        builder.setProcName(data.getString("procName"));
        builder.setPrefExecProcName(data.getString("prefExecProcName"));
        builder.setNeedCheckAlert(data.getBoolean("needCheckAlert"));
        builder.setCommandStatus(data.getString("commandStatus"));
        builder.setHidden(data.getString("isHidden"));

        // Read before build but applied after it, because putParam works on the built command, not
        // on the builder.
        Bundle pb = data.getBundle("params");

        BillCommand command = builder.build();
        for (String key : pb.keySet()) {
            command.putParam(key, pb.getString(key));
        }
        // There is no builder setter for commandState, so it is set on the built command.
        command.setCommandState(data.getInt("commandState"));
        return command;
    }

    public HashMap<String, String> getParams() {
        // Returns a shallow clone, so adding or removing keys on the result leaves this command's
        // map unchanged.
        return (HashMap<String, String>) params.clone();
    }

    final void setCommandState(int state) {
        commandState = state;
    }

    public void addToMenu(ActionBarMenuItem item) {
        // The sub-item id is the command id itself, and the prompt, not the name, is the visible
        // text.
        item.addSubItem(id, prompt, 0);
    }

    public void addToMenu(ActionBarMenuItem item, int index) {
        // Offsets the sub-item id by index, e.g. id 100 with index 2 gives 102, so a click handler
        // must subtract the same index to get back to the command.
        item.addSubItem(id + index, prompt, 0);
    }


    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public boolean isDataSelect() {
        if (!TextUtils.isEmpty(procName)) {
            // The prefix match is case-sensitive, and a null or empty procName is never a data
            // select.
            return procName.startsWith("DATASELECT:");
        }
        return false;
    }

    public boolean isFacade() {
        if (!TextUtils.isEmpty(execValue)) {
            // Same case-sensitive prefix rule, applied to execValue with "FACADE:".
            return execValue.startsWith("FACADE:");
        }
        return false;
    }

    /*查看状况是否为隐藏*/
    public boolean isHiddenFlag() {
        return TextUtils.equals("1", isHidden);
    }

    public boolean isPlugin() {
        if (!TextUtils.isEmpty(procName)) {
            return procName.startsWith("PLUGIN:");
        }
        return false;
    }

    /**
     * Writes every field under the key fromBundle reads back, plus the params map as a nested
     * bundle under "params".
     */
    public Bundle toBundle() {
        Bundle data = new Bundle();
        data.putInt("id", id);
        data.putString("name", name);
        data.putString("prompt", prompt);
        data.putString("execValue", execValue);
        data.putBoolean("needCheckRight", needCheckRight);
        data.putString("rightModeGuid", rightModeGuid);
        data.putString("procName", procName);
        data.putString("prefExecProcName", prefExecProcName);
        data.putBoolean("needCheckAlert", needCheckAlert);
        data.putString("commandStatus", commandStatus);
        data.putInt("commandState", commandState);
        data.putString("isHidden", isHidden);
        //
        Bundle pb = new Bundle();
        for (Map.Entry<String, String> e : params.entrySet()) {
            pb.putString(e.getKey(), e.getValue());
        }
        data.putBundle("params", pb);

        return data;
    }


    public ProcedureSpec parseProcedure() {
        if (isDataSelect()) {
            try {
                // For "DATASELECT:sp_x(a,b)" the first colon is at 10 and "(" at 15, giving the
                // name "sp_x". With no "(" po is -1, so substring throws and the catch returns
                // null.
                int colon = procName.indexOf(":");
                int po = procName.indexOf("(");
                final String spName = procName.substring(colon + 1, po);
                if (TextUtils.isEmpty(spName)) {
                    return null;
                }
                // Takes the text between the first "(" and the next ")"; a missing ")" leaves no
                // parameters rather than failing.
                Pattern pattern = Pattern.compile("\\((.*?)\\)");
                Matcher matcher = pattern.matcher(procName);
                String[] spParams;
                if (matcher.find()) {
                    String content = matcher.group(1);
                    if (!TextUtils.isEmpty(content)) {
                        // Splits on commas only, so spaces stay inside each piece. ProcedureSpec
                        // drops empty pieces and upper-cases the rest, so "(a,,b)" yields A and B.
                        spParams = content.split(",");
                    } else {
                        spParams = new String[0];
                    }
                } else {
                    spParams = new String[0];
                }
                return new ProcedureSpec(spName, spParams);
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    public FacadeSpec parseFacade() {
        if (isFacade()) {
            try {
                // Only the first dot separates class from method: "FACADE:Order.submit(id)" gives
                // class "Order", method "submit" and parameter "ID". No dot, no "(" or a dot after
                // the "(" makes substring throw, which is caught as null.
                int colon = execValue.indexOf(":");
                int dot = execValue.indexOf(".");
                int po = execValue.indexOf("(");
                final String clazz = execValue.substring(colon + 1, dot);
                if (TextUtils.isEmpty(clazz)) {
                    return null;
                }
                final String method = execValue.substring(dot + 1, po);
                if (TextUtils.isEmpty(method)) {
                    return null;
                }
                Pattern pattern = Pattern.compile("\\((.*?)\\)");
                Matcher matcher = pattern.matcher(execValue);
                String[] spParams;
                if (matcher.find()) {
                    String content = matcher.group(1);
                    if (!TextUtils.isEmpty(content)) {
                        spParams = content.split(",");
                    } else {
                        spParams = new String[0];
                    }
                } else {
                    spParams = new String[0];
                }
                return new FacadeSpec(clazz, method, spParams);
            } catch (Exception ignored) {
                return null;
            }
        } else {
            return null;
        }
    }

    public PluginSpec parsePlugin() {
        if (isPlugin()) {
            try {
                int colon = procName.indexOf(":");
                int po = procName.indexOf("(");
                // Extracts the plugin name exactly as parseProcedure extracts the procedure name.
                final String spName = procName.substring(colon + 1, po);
                if (TextUtils.isEmpty(spName)) {
                    return null;
                }
                Pattern pattern = Pattern.compile("\\((.*?)\\)");
                Matcher matcher = pattern.matcher(procName);
                String[] spParams;
                if (matcher.find()) {
                    String content = matcher.group(1);
                    if (!TextUtils.isEmpty(content)) {
                        // Pieces are kept as written, not upper-cased; PluginSpec reads each one
                        // as key:value.
                        spParams = content.split(",");
                    } else {
                        spParams = new String[0];
                    }
                } else {
                    spParams = new String[0];
                }
                return new PluginSpec(spName, spParams);
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Parsed facade call: the class and method names as written, with parameters upper-cased and
     * empty pieces dropped.
     */
    public static class FacadeSpec {

        public final String className;
        public final String methodName;
        public final List<String> params = new ArrayList<>();

        public FacadeSpec(String className, String methodName, String[] spParams) {
            this.className = className;
            this.methodName = methodName;
            if (spParams != null && spParams.length > 0) {
                for (String spParam : spParams) {//参数总是使用大写方式
                    if (!TextUtils.isEmpty(spParam)) {
                        params.add(spParam.toUpperCase());
                    }
                }
            }
        }
    }

    public static class ProcedureSpec {
        public final String name;
        public final List<String> params = new ArrayList<>();

        public ProcedureSpec(String name, String[] spParams) {
            this.name = name;
            if (spParams != null && spParams.length > 0) {
                for (String spParam : spParams) {//参数总是使用大写方式
                    if (!TextUtils.isEmpty(spParam)) {
                        params.add(spParam.toUpperCase());
                    }
                }
            }
        }
    }

    /**
     * Parameters become a map, so a later duplicate key overwrites an earlier one.
     */
    public static class PluginSpec {
        public final String name;
        public final HashMap<String, String> params = new HashMap<>();

        public PluginSpec(String name, String[] spParams) {
            this.name = name;
            if (spParams != null && spParams.length > 0) {
                for (String spParam : spParams) {
                    if (!TextUtils.isEmpty(spParam)) {
                        Pair<String, String> kv = parsePair(spParam);
                        if (kv != null) {
                            params.put(kv.first, kv.second);
                        }
                    }
                }
            }
        }

        private Pair<String, String> parsePair(String spParam) {
            if (!TextUtils.isEmpty(spParam)) {
                // Only pieces with exactly one colon count. "k:v" maps k to v, while "a:b:c" and
                // "k:" are skipped, because split drops the trailing empty string and leaves one
                // item.
                String[] items = spParam.split(":");
                if (items != null && items.length == 2) {
                    return new Pair<>(items[0], items[1]);
                }
            }
            return null;
        }
    }

    public static class BillCommandBuilder {
        private int id;
        private String name;
        private String prompt;
        /**
         * Defaults to true here, so a command built without setNeedCheckRight checks rights.
         */
        private boolean needCheckRight = true;
        private String rightModeGuid;
        private String execValue;
        private boolean needCheckAlert = true;

        private String procName;
        private String prefExecProcName;

        private String commandStatus;

        private String isHidden;

        public BillCommandBuilder(int id) {
            this.id = id;
        }

        public BillCommandBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public BillCommandBuilder setHidden(String hidden) {
            this.isHidden = hidden;
            // Null, empty and "false" (any case) become "0", and "true" (any case) becomes "1";
            // any other text is kept as given and counts as not hidden unless it is exactly "1".
            if (TextUtils.isEmpty(hidden) || hidden.equalsIgnoreCase("false")) {
                this.isHidden = "0";
            } else if (hidden.equalsIgnoreCase("true")) {
                this.isHidden = "1";
            }
            return this;
        }

        public BillCommandBuilder setPrompt(String prompt) {
            this.prompt = prompt;
            return this;
        }

        public BillCommandBuilder setRightModeGuid(String rightModeGuid) {
            this.rightModeGuid = rightModeGuid;
            return this;
        }

        public BillCommandBuilder setNeedCheckRight(boolean needCheckRight) {
            this.needCheckRight = needCheckRight;
            return this;
        }

        public BillCommandBuilder setExecValue(String execValue) {
            this.execValue = execValue;
            // These two literal exec values switch off the alert check. A later setNeedCheckAlert
            // call overrides this, and fromBundle calls setNeedCheckAlert after setExecValue, so
            // the stored flag wins on restore.
            if (TextUtils.equals(execValue, "新增()") || TextUtils.equals(execValue, "修改()")) {
                this.needCheckAlert = false;
            }
            return this;
        }

        public BillCommandBuilder setNeedCheckAlert(boolean needCheckAlert) {
            this.needCheckAlert = needCheckAlert;
            return this;
        }

        public BillCommandBuilder setProcName(String procName) {
            this.procName = procName;
            return this;
        }

        public BillCommandBuilder setPrefExecProcName(String prefExecProcName) {
            this.prefExecProcName = prefExecProcName;
            return this;
        }

        public BillCommandBuilder setCommandStatus(String commandStatus) {
            this.commandStatus = commandStatus;
            return this;
        }

        /**
         * Each call creates a new command from the current builder values, so the builder can be
         * reused; params and commandState are not part of the builder.
         */
        public BillCommand build() {
            BillCommand action = new BillCommand();
            action.id = id;
            action.name = name;
            action.prompt = prompt;
            action.needCheckRight = needCheckRight;
            action.rightModeGuid = rightModeGuid;
            action.execValue = execValue;
            action.needCheckAlert = needCheckAlert;
            action.procName = procName;
            action.prefExecProcName = prefExecProcName;
            action.commandStatus = commandStatus;
            action.isHidden = isHidden;
            return action;
        }
    }
}
