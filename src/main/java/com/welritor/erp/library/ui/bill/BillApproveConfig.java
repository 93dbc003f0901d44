/*
 * Serializable holder of bill and template identifiers and display settings, passed whole through
 * intent extras such as the approval screen's "config".
 */
package com.welritor.erp.library.ui.bill;

import java.io.Serializable;

/**
 * 单据模板/单据的配置, 命令菜单与审批界面共用
 */
public class BillApproveConfig implements Serializable {
    public String title;
    public String subtitle;
    public String templateGuid;
    public String billTemplateGuid;
    public String billGuid;
    public String billType;
    public String dataSourceCode;
    public String rightModel;
    public String rightModelGuid;
    public int showType;
    public int commandMode;
    public int configType;
}
