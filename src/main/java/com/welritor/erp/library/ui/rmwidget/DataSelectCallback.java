/*
 * Receives a cancel message or the selected row bundles; returning true closes the dialog.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.os.Bundle;

import java.util.List;

/**
 * 选择数据执行操作后的回调对象
 */
public interface DataSelectCallback {
    public void onCancel(String message);

    public boolean onSelected(List<Bundle> data);
}
