/*
 * Adapts a caller's FormulaDelegate to a FormulaHelper. Each calc call turns a cell code and
 * formula into one assignment string. The helper's data lookups go to onFindFormulaCellData and
 * its updates to onFormulaCompleted. A false result from the helper goes to onFormulaFailed along
 * with the helper's error message.
 */
package com.welritor.erp.library.utils.formula;

import java.math.BigDecimal;

public class SimpleFormulaToolkit {

    public interface FormulaDelegate {
        BigDecimal onFindFormulaCellData(String cellCode);

        void onFormulaCompleted(String cellCode, BigDecimal value);

        void onFormulaFailed(String cellCode, String errorMsg);
    }

    private FormulaHelper helper;
    private final FormulaDelegate delegate;

    public SimpleFormulaToolkit(FormulaDelegate delegate) {
        this.delegate = delegate;
        helper = new FormulaHelper(new FormulaDataListener() {
            @Override
            public Object getFormulaData(String cellCode) {
                return SimpleFormulaToolkit.this.delegate.onFindFormulaCellData(cellCode);
            }

            @Override
            public void updateFormulaData(String cellCode, BigDecimal value) {
                SimpleFormulaToolkit.this.delegate.onFormulaCompleted(cellCode, value);
            }
        });
    }

    public void calc(String cellCode, String formulaDesc) {
        // calc("C1", "[A1]+[B1]") passes "C1:=[A1]+[B1]" to the helper.
        boolean success = helper.calc(String.format("%s:=%s", cellCode, formulaDesc));
        if (!success) {
            delegate.onFormulaFailed(cellCode, helper.getErrorMessage());
        }
    }
}
