/*
 * LIST creator that passes TSLR and reuses the title and subtitle setters of the TS creator.
 */
package com.welritor.android.network.core.creator;

/**
 * 多行数据 TSLR 展示(主标题左+副标题右)
 */
public class SDTCustomForListTSLRCreator extends SDTCustomForListTSCreator {
    public SDTCustomForListTSLRCreator(String cmd) {
        super(cmd, ShowType.TSLR);
    }
}
