/*
 * Stand-in for com.github.mikephil.charting.components.YAxis (MPAndroidChart 2.x, not served): how
 * many value labels a y axis shows.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private int labelCount = 6;

    /**
     * force is ignored here; in the library it shows exactly that count.
     */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, Math.min(25, count));
    }

    public int getLabelCount() {
        return labelCount;
    }
}
