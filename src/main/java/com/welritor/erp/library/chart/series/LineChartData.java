/*
 * Adds nothing to ChartData2; LineChartViewBinder is declared for this distinct type.
 */
package com.welritor.erp.library.chart.series;

import java.util.List;

/**
 * 折线图数据
 */
public class LineChartData extends ChartData2 {
    public LineChartData() {
    }

    public LineChartData(String title, String subtitle, String unit, List<String> labels, List<Float> values) {
        super(title, subtitle, unit, labels, values);
    }
}
