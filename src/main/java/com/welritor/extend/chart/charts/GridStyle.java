/*
 * Carries the seven colours a grid is drawn with, as ARGB ints fixed when the style is built.
 * DefaultBuilder starts every colour at a preset value, and build copies them into a new GridStyle
 * whose final fields can be read only within this package.
 */
package com.welritor.extend.chart.charts;

/**
 * Colours of the grid.
 */
public class GridStyle {
    final int textColor;
    final int headerTextColor;
    final int headerBackgroundColor;
    final int fixedBackgroundColor;
    final int amountBackgroundColor;
    final int selectedRowColor;
    final int lineColor;

    GridStyle(DefaultBuilder builder) {
        textColor = builder.textColor;
        headerTextColor = builder.headerTextColor;
        headerBackgroundColor = builder.headerBackgroundColor;
        fixedBackgroundColor = builder.fixedBackgroundColor;
        amountBackgroundColor = builder.amountBackgroundColor;
        selectedRowColor = builder.selectedRowColor;
        lineColor = builder.lineColor;
    }

    public static class DefaultBuilder {
        int textColor = 0xff212121;
        int headerTextColor = 0xff212121;
        int headerBackgroundColor = 0xffe0e0e0;
        int fixedBackgroundColor = 0xfff5f5f5;
        int amountBackgroundColor = 0xfffff8e1;
        int selectedRowColor = 0xffbbdefb;
        int lineColor = 0xffbdbdbd;

        /**
         * The builder's fields are package-private and have no setters, so each build gives the
         * preset colours unless code in this package changes the builder first.
         */
        public GridStyle build() {
            return new GridStyle(this);
        }
    }
}
