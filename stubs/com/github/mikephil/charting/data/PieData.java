/*
 * Stand-in for com.github.mikephil.charting.data.PieData (MPAndroidChart 2.x, not served): the one
 * data set of a PieChart, one slice per x label.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class PieData extends ChartData<PieDataSet> {
    public PieData(List<String> xVals, PieDataSet dataSet) {
        super(xVals, listOf(dataSet));
    }
}
