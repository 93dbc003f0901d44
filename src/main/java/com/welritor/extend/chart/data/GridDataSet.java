/*
 * Keeps one grid column's cells and the single amount shown for it. Numbers come from the cells'
 * data with commas stripped, parsed as BigDecimal; cells that fail to parse are left out of every
 * numeric result. calcAmount turns them into amountVal according to amountType. It runs once from
 * the constructor and again from GridData.appendData, while changeAmountVal sets the amount
 * directly.
 */
package com.welritor.extend.chart.data;

import android.text.TextUtils;

import com.welritor.extend.chart.format.DataFormat;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * One column of the grid: its cells, its label, and the amount shown under it (sum, count,
 * average, maximum or minimum of its numbers, or the value of its custom formula).
 */
public class GridDataSet {

    public enum AmountType {
        NONE, SUN, COUNT, AVG, MAX, MIN
    }

    private final ArrayList<GridEntry> yVals;
    private final String label;
    private final AmountType amountType;
    private final String formula;
    private final DataFormat dataFormat;
    private BigDecimal amountVal = BigDecimal.ZERO;

    public GridDataSet(List<GridEntry> yVals, String label) {
        this(yVals, label, AmountType.NONE, null, null);
    }

    public GridDataSet(List<GridEntry> yVals, String label, AmountType amountType, String formula, DataFormat dataFormat) {
        this.yVals = yVals == null ? new ArrayList<GridEntry>() : new ArrayList<>(yVals);
        this.label = label == null ? "" : label;
        this.amountType = amountType == null ? AmountType.NONE : amountType;
        this.formula = formula;
        // A null format becomes a DataFormat with no pattern, which shows values as plain text, so
        // formatting never meets a null format.
        this.dataFormat = dataFormat == null ? new DataFormat(null) : dataFormat;
        calcAmount();
    }

    public String getLabel() {
        return label;
    }

    public ArrayList<GridEntry> getYVals() {
        return yVals;
    }

    DataFormat getDataFormat() {
        return dataFormat;
    }

    void add(GridEntry entry) {
        yVals.add(entry);
    }

    public String getYValForXIndex(int xIndex) {
        return xIndex >= 0 && xIndex < yVals.size() ? yVals.get(xIndex).getText() : "";
    }

    private List<BigDecimal> numbers() {
        List<BigDecimal> numbers = new ArrayList<>();
        for (GridEntry entry : yVals) {
            Object data = entry.getData();
            if (data != null) {
                try {
                    // Example: "1,234.50 " becomes 1234.50, while text such as "n/a" throws
                    // NumberFormatException and is skipped.
                    numbers.add(new BigDecimal(data.toString().replace(",", "").trim()));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return numbers;
    }

    public float getYMax() {
        BigDecimal max = null;
        for (BigDecimal n : numbers()) {
            max = max == null || n.compareTo(max) > 0 ? n : max;
        }
        // With no numeric cells, both the maximum and the minimum read as 0.
        return max == null ? 0f : max.floatValue();
    }

    public float getYMin() {
        BigDecimal min = null;
        for (BigDecimal n : numbers()) {
            min = min == null || n.compareTo(min) < 0 ? n : min;
        }
        return min == null ? 0f : min.floatValue();
    }

    public String formatValue(float value) {
        // Float.toString gives the shortest decimal form, so 0.1f is formatted as "0.1" and not as
        // the float's exact binary value.
        return dataFormat.format(new BigDecimal(Float.toString(value)).toPlainString());
    }

    public AmountType getAmountType() {
        return amountType;
    }

    public boolean hasFormula() {
        return !TextUtils.isEmpty(formula);
    }

    public String getAmountExpress() {
        return formula;
    }

    public boolean enableAmount() {
        return amountType != AmountType.NONE || hasFormula();
    }

    public BigDecimal getAmountVal() {
        return amountVal;
    }

    public String getAmountValueText() {
        return amountType == AmountType.COUNT ? amountVal.toPlainString() : dataFormat.format(amountVal.toPlainString());
    }

    /**
     * Returns whether the amount changed.
     */
    public boolean changeAmountVal(BigDecimal value) {
        // compareTo ignores scale, so 5 and 5.00 count as the same amount and no change is
        // reported.
        if (value == null || value.compareTo(amountVal) == 0) {
            return false;
        }
        amountVal = value;
        return true;
    }

    void calcAmount() {
        List<BigDecimal> numbers = numbers();
        BigDecimal result = null;
        switch (amountType) {
            case COUNT:
                // COUNT counts every cell, whether numeric or not, including cells whose data is
                // null.
                result = BigDecimal.valueOf(yVals.size());
                break;
            case SUN:
            case AVG:
                result = BigDecimal.ZERO;
                for (BigDecimal n : numbers) {
                    result = result.add(n);
                }
                if (amountType == AmountType.AVG && !numbers.isEmpty()) {
                    // Example: 1, 2 and 4 sum to 7, which divided by 3 gives 2.3333 at four
                    // places. With no numbers the sum stays 0 and no division happens.
                    result = result.divide(BigDecimal.valueOf(numbers.size()), 4, RoundingMode.HALF_UP);
                }
                break;
            case MAX:
            case MIN:
                for (BigDecimal n : numbers) {
                    // The first number sets the result; after that, a number replaces it only when
                    // it is strictly greater for MAX or strictly less for MIN.
                    int c = result == null ? 0 : n.compareTo(result);
                    if (result == null || (amountType == AmountType.MAX ? c > 0 : c < 0)) {
                        result = n;
                    }
                }
                break;
            default:
                break;
        }
        // NONE leaves amountVal as it was, and so do MAX or MIN with no numbers. It stays ZERO
        // unless changeAmountVal or an earlier calculation set it.
        if (result != null) {
            amountVal = result;
        }
    }
}
