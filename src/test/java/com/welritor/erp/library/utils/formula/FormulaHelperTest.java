/*
 * Runs FormulaHelper on a map that holds a card's fields. The listener reads each bracketed field
 * from the map and writes the result back into it, and calc() returns whatever lands in X. The
 * tests check the isnull fallback and operator precedence.
 */
package com.welritor.erp.library.utils.formula;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The card formulas: "X:=..." computed from the card's fields and written back to field X.
 */
public class FormulaHelperTest {
    /**
     * The listener reads and writes this map. JUnit makes a new instance for each test method, so
     * every test starts with an empty map.
     */
    private final Map<String, Object> fields = new HashMap<>();

    private BigDecimal calc(String formula) {
        FormulaHelper helper = new FormulaHelper(new FormulaDataListener() {
            @Override
            public Object getFormulaData(String fieldBinding) {
                return fields.get(fieldBinding);
            }

            @Override
            public void updateFormulaData(String fieldBinding, BigDecimal result) {
                fields.put(fieldBinding, result);
            }
        }, formula);
        // If calc() returns false, the test fails with the helper's error message as the reason. X
        // is read only after that, so a failed formula cannot leave an earlier X to be asserted.
        assertTrue(helper.getErrorMessage(), helper.calc());
        return (BigDecimal) fields.get("X");
    }

    @Test
    public void isnullGivesTheFieldOrZero() {
        fields.put("QTY", "7");
        fields.put("EMPTY", "");
        fields.put("NONE", null);

        assertEquals(new BigDecimal("7"), calc("X:=isnull([QTY],0)"));
        // An empty string and a null field both fall back to the default 0. signum() is compared
        // instead of equals because BigDecimal equals also compares scale, so 0 and 0.00 would
        // differ.
        assertEquals(0, calc("X:=isnull([EMPTY],0)").signum());
        assertEquals(0, calc("X:=isnull([NONE],0)").signum());
    }

    @Test
    public void formulasKeepTheUsualOrder() {
        fields.put("A", "2");
        fields.put("B", "3");
        fields.put("C", "4");

        // 2+3 is 5 and 5>4, so the addition binds before the comparison and IF yields 1.
        assertEquals(new BigDecimal("1"), calc("X:=IF([A]+[B]>[C],1,0)"));
        assertEquals(new BigDecimal("4"), calc("X:=[A]*2"));
        assertEquals(new BigDecimal("-2"), calc("X:=-[A]"));
    }
}
