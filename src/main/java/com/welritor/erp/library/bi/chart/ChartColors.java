/*
 * A fixed palette of twelve opaque colours for chart series.
 */
package com.welritor.erp.library.bi.chart;

import java.util.ArrayList;
import java.util.List;

/**
 * Colours of the chart series, taken by set index.
 */
public class ChartColors {
    private static final int[] COLORS = {
            0xff2196f3, 0xfff44336, 0xff4caf50, 0xffff9800, 0xff9c27b0, 0xff00bcd4,
            0xffffeb3b, 0xff795548, 0xffe91e63, 0xff3f51b5, 0xff8bc34a, 0xff607d8b
    };

    /**
     * Builds a new list on every call, so a caller can change it without affecting the shared
     * array.
     */
    public static List<Integer> getColors() {
        List<Integer> colors = new ArrayList<>();
        for (int color : COLORS) {
            colors.add(color);
        }
        return colors;
    }
}
