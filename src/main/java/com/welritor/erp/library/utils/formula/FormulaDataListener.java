package com.welritor.erp.library.utils.formula;

import java.math.BigDecimal;

/**
 * Source and sink of field values for formula evaluation.
 */
public interface FormulaDataListener {
    /**
     * @param fieldBinding 获取公式数据字段绑定
     * @return 返回绑定的对象
     */
    Object getFormulaData(String fieldBinding);

    /**
     * @param fieldBinding 更新公式数据
     * @param result 公式数据
     */
    void updateFormulaData(String fieldBinding, BigDecimal result);
}
