/*
 * ITEM creator that always passes ShowType.CVMD through the parent's two-argument constructor.
 */
package com.welritor.android.network.core.creator;

/**
 * 单行数据 CVMD 展示
 */
public class SDTCustomForItemCVMDCreator extends SDTCustomForItemCVCreator {

    public SDTCustomForItemCVMDCreator(String cmd) {
        super(cmd, ShowType.CVMD);
    }
}
