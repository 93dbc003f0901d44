/*
 * Stand-in for com.github.mikephil.charting.components.Legend (MPAndroidChart 2.x, not served):
 * where a chart draws its legend.
 */
package com.github.mikephil.charting.components;

public class Legend {
    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public LegendPosition getPosition() {
        return position;
    }

    /**
     * Only two of the library's positions exist here.
     */
    public enum LegendPosition {
        RIGHT_OF_CHART, BELOW_CHART_LEFT
    }
}
