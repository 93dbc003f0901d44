/*
 * Callback for reading and updating formula values identified by a tag.
 */
package com.welritor.rcp.formula;

import java.math.BigDecimal;

public interface FormulaDataListener {
    Object getFormulaData(String tag);

    void updateFormulaData(String tag, BigDecimal value);
}
