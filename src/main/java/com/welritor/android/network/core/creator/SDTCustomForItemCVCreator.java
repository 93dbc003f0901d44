/*
 * Creator fixed to DataType.ITEM; the one-argument constructor defaults to CV, and passing TS or
 * TSLR throws.
 */
package com.welritor.android.network.core.creator;

/**
 * 单行数据 CV 平铺
 */
public class SDTCustomForItemCVCreator extends SDTCustomCreator {

    public SDTCustomForItemCVCreator(String cmd) {
        this(cmd, ShowType.CV);
    }

    public SDTCustomForItemCVCreator(String cmd, ShowType showType) {
        super(cmd, DataType.ITEM, showType);
    }
}
