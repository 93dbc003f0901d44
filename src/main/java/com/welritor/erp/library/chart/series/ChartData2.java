/*
 * Keeps a chart's title, subtitle, unit, labels and values in public fields; the constructor
 * stores the caller's lists themselves, not copies, and the bar and line subclasses add nothing.
 */
package com.welritor.erp.library.chart.series;

import com.welritor.erp.library.ui.adapter.item.BaseItem;

import java.util.List;

public class ChartData2 extends BaseItem {
    public String title;
    public String subtitle;
    public String unit;
    public List<String> labels;
    public List<Float> values;

    public ChartData2() {
    }

    public ChartData2(String title, String subtitle, String unit, List<String> labels, List<Float> values) {
        this.title = title;
        this.subtitle = subtitle;
        this.unit = unit;
        this.labels = labels;
        this.values = values;
    }
}
