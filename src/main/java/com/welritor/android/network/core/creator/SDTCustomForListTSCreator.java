/*
 * LIST creator whose title and subtitle setters build a template from a format plus column names
 * using formatValueConfig. The result is stored under TS_TITLE or TS_SUBTITLE. The one-argument
 * constructor defaults to TS, and the two-argument one lets a subclass choose TSLR.
 */
package com.welritor.android.network.core.creator;

/**
 * 多行数据 TS 展示(主标题+副标题)
 */
public class SDTCustomForListTSCreator extends SDTCustomCreator {
    public static final String TABLE_EXTRAS_TS_SUBTITLE = "TS_SUBTITLE";
    public static final String TABLE_EXTRAS_TS_TITLE = "TS_TITLE";

    public SDTCustomForListTSCreator(String cmd) {
        this(cmd, ShowType.TS);
    }

    public SDTCustomForListTSCreator(String cmd, ShowType showType) {
        super(cmd, DataType.LIST, showType);
    }

    /**
     * 副标题
     *
     * @param subTitle subTitle
     * @return SDTCustomForListTSCreator
     */
    public SDTCustomForListTSCreator setSubTitle(String subTitle, String... columns) {
        // For example, setSubTitle("%s", "time") stores "{time}". Passing no columns throws
        // IllegalArgumentException.
        addExtra(TABLE_EXTRAS_TS_SUBTITLE, formatValueConfig(subTitle, columns));
        return this;
    }

    /**
     * 主标题
     *
     * @param title title
     * @return SDTCustomForListTSCreator
     */
    public SDTCustomForListTSCreator setTitle(String title, String... columns) {
        addExtra(TABLE_EXTRAS_TS_TITLE, formatValueConfig(title, columns));
        return this;
    }
}
