/*
 * Adds nothing to ChartData2; BarChartViewBinder is declared for this distinct type.
 */
package com.welritor.erp.library.chart.series;

import java.util.List;

/**
 * 柱状图数据
 */

public class BarChartData extends ChartData2 {
    public BarChartData() {
    }

    public BarChartData(String title, String subtitle, String unit, List<String> labels, List<Float> values) {
        super(title, subtitle, unit, labels, values);
    }
}
