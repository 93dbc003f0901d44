/*
 * Stand-in for com.github.mikephil.charting.data.CandleEntry (MPAndroidChart 2.x, not served): one
 * candle (high, low, open, close); its value is the mean of high and low.
 */
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    private final float high;
    private final float low;
    private final float open;
    private final float close;

    public CandleEntry(int xIndex, float high, float low, float open, float close) {
        super((high + low) / 2f, xIndex);
        this.high = high;
        this.low = low;
        this.open = open;
        this.close = close;
    }

    /**
     * Only the high has a getter here, unlike the library.
     */
    public float getHigh() {
        return high;
    }
}
