/*
 * Stand-in for com.github.mikephil.charting.formatter.ValueFormatter (MPAndroidChart 2.x, not
 * served): the type only; the app implements it without its format method, and no chart is given
 * one.
 */
package com.github.mikephil.charting.formatter;

public interface ValueFormatter {
}
