package com.welritor.erp.library.ui.expand;

import com.welritor.erp.library.ui.command.CommandMenuCallback;

/**
 * 同 CommandMenuCallback, 供 ExpandDataManager.setCallback 使用
 */
public interface ExpandCallback extends CommandMenuCallback {
}
