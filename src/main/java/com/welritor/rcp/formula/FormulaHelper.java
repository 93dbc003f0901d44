/*
 * Evaluates semicolon-separated numeric formulas against field data supplied by a
 * FormulaDataListener, and writes assigned values back through it. The constructor splits the text
 * into formulas, and calc() runs each one through calc(String). calc(String) has a Parser turn the
 * formula into expression nodes and hands them to executeNodes. executeNodes walks the nodes from
 * last to first and resolves each operand with evaluateOperand: a bracketed field, a "$"-prefixed
 * intermediate result, or a numeric literal. Each node's result is stored in tempValues under "$"
 * plus the node's guid, so a node can use results from nodes later in the list. Most failures
 * return false and append text to errorMessage.
 */
package com.welritor.rcp.formula;

import android.util.Pair;

import com.welritor.rcp.utils.StringHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 表达式解析执行器
 */
public class FormulaHelper {
    /**
     * Source of field values through getFormulaData and target of assignments through
     * updateFormulaData; when it is null, both calc methods return false at once.
     */
    private FormulaDataListener dataListener;

    /**
     * Formula segments from the constructor, which calc() runs in array order.
     */
    private String[] formulas;
    /**
     * Intermediate results of the formula being executed, keyed "$" plus the node guid; a lookup
     * takes the first entry with an equal key.
     */
    private List<Pair<String, BigDecimal>> tempValues;
    /**
     * Accumulates messages across every call on this instance and is never reset here, except that
     * lookupTempValue assigns to it instead of appending.
     */
    private String errorMessage="";
    /**
     * Text of the most recent formula that failed to parse or execute; it stays null until one
     * does.
     */
    private String errorFormula;

    /**
     * Set by each successful ":=" node to the assigned value, so after calc() it holds the last
     * value assigned in processing order.
     */
    public BigDecimal result;

    public FormulaHelper(FormulaDataListener dataListener, String formulaText) {
        this.dataListener = dataListener;
        // String.split drops trailing empty strings, so "[a]:=1;[b]:=2;" gives two formulas, and
        // ";" gives none, after which calc() returns true. An inner ";;" keeps an empty segment,
        // which is passed to the Parser.
        formulas = formulaText.split(";");
        tempValues = new ArrayList<>();
    }

    /**
     * Scans the list linearly and returns the first match as (true, value); a miss yields (false,
     * 0) and replaces errorMessage with the miss text.
     */
    private Pair<Boolean, BigDecimal> lookupTempValue(String key) {
        for (int i = 0, count = tempValues.size(); i < count; i++) {
            if (StringHelper.equals(tempValues.get(i).first, key)) {
                return new Pair<>(true, tempValues.get(i).second);
            }
        }
        errorMessage = String.format("执行失败>>读取临时值%s发生错误,值不在堆栈内", key);
        return new Pair<>(false, BigDecimal.ZERO);
    }

    /**
     * True only for a bracketed operand whose field reads as null. Any exception, whether from the
     * listener or from substring, counts as false, so a failing read is reported later by
     * evaluateOperand.
     */
    private boolean isNullField(String s) {
        try {
            return s.startsWith("[") && dataListener.getFormulaData(s.substring(1, s.length() - 1)) == null;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Returns (ok, value) and dispatches on the first character: "[" reads a field, "$" reads a
     * temp result, and anything else is parsed as a BigDecimal literal such as "2.5". An empty s
     * makes charAt throw, and no caller here catches that exception.
     */
    private Pair<Boolean, BigDecimal> evaluateOperand(String s, boolean emptyAsZero) {
        if (s.charAt(0) == '[') {
            // The name runs up to the last "]", so "[qty]" reads the field "qty".
            String fldName = s.substring(1, s.lastIndexOf("]"));
            Object value;
            try {
                value = dataListener.getFormulaData(fldName);
            } catch (Exception ex) {
                errorMessage += String.format("读取失败>>读取字段%s时发生错误字段不存在", fldName);
                return new Pair<>(false, new BigDecimal(-1));
            }
            if (value == null) {
                errorMessage += String.format("转换失败>>转换字段%s时发生错误", fldName);
                return new Pair<>(false, new BigDecimal(-1));
            }

            String strValue = value.toString();
            BigDecimal decValue;
            // A field whose text is "12.50" gives 12.50. Text such as "abc" fails with a null
            // value, so callers check first before using second.
            if (strValue.length() > 0) {
                try {
                    decValue = new BigDecimal(strValue);
                } catch (Exception ex) {
                    errorMessage += String.format("转换失败>>转换字段%s时发生错误,类型转换错误", strValue);
                    return new Pair<>(false, null);
                }
                return new Pair<>(true, decValue);
            } else {
                // The flag decides whether empty text counts as 0 or 1; every call in this class
                // passes true, so empty fields act as 0.
                if (emptyAsZero)
                    decValue = new BigDecimal(0);
                else decValue = new BigDecimal(1);
                return new Pair<>(true, decValue);
            }
        } else if (s.startsWith("$")) {
            return lookupTempValue(s);
        } else {
            try {
                return new Pair<>(true, new BigDecimal(s));
            } catch (Exception ex) {
                errorMessage += String.format("转换失败>>转换字段%s时发生错误,类型转换错误", s);
                return new Pair<>(false, null);
            }
        }
    }

    /**
     * Returns false at the first node whose operands fail, so nodes with lower indexes are not
     * executed. A node whose operator matches no branch is skipped without any error.
     */
    private boolean executeNodes(List<Parser.ExpressionNode> nodeList) {
        Parser.ExpressionNode node;
        Pair<Boolean, BigDecimal> v1, v2, v3;
        // 从表达式末尾执行表达式集合
        for (int i = nodeList.size() - 1; i >= 0; i--) {
            node = nodeList.get(i);
            // 执行加法操作
            if (node.operator.equals("+")) {
                v1 = evaluateOperand(node.value1, true);
                v2 = evaluateOperand(node.value2, true);
                if (v1.first && v2.first) {
                    tempValues.add(new Pair<>("$" + node.guid, v1.second.add(v2.second)));
                } else {
                    errorMessage+=String.format("执行失败>>错误执行体%s,%s,%s\r\n",node.operator,node.value1,node.value2);
                    return false;
                }
            }
            // 执行减法操作
            else if (node.operator.equals("-")) {
                v1 = evaluateOperand(node.value1, true);
                v2 = evaluateOperand(node.value2, true);
                if (v1.first && v2.first) {
                    tempValues.add(new Pair<>("$" + node.guid, v1.second.subtract(v2.second)));
                } else {
                    errorMessage+=String.format("执行失败>>错误执行体%s,%s,%s\r\n",node.operator,node.value1,node.value2);
                    return false;
                }
            }
            // 执行乘法操作
            else if (node.operator.equals("*")) {
                v1 = evaluateOperand(node.value1, true);
                v2 = evaluateOperand(node.value2, true);
                if (v1.first && v2.first) {
                    tempValues.add(new Pair<>("$" + node.guid, v1.second.multiply(v2.second)));
                } else {
                    errorMessage+=String.format("执行失败>>错误执行体%s,%s,%s\r\n",node.operator,node.value1,node.value2);
                    return false;
                }
            }
            // 执行除法操作
            else if (node.operator.equals("/")) {
                v1 = evaluateOperand(node.value1, true);
                v2 = evaluateOperand(node.value2, true);
                if (v1.first && v2.first) {
                    // A zero divisor yields 0 instead of throwing ArithmeticException. Otherwise
                    // the quotient is truncated toward zero at four decimals, so 10/3 gives 3.3333
                    // and -10/3 gives -3.3333.
                    tempValues.add(new Pair<>("$" + node.guid, v2.second.compareTo(BigDecimal.ZERO) == 0 ? BigDecimal.ZERO : v1.second.divide(v2.second, 4, BigDecimal.ROUND_DOWN)));
                } else {
                    errorMessage+=String.format("执行失败>>错误执行体%s,%s,%s\r\n",node.operator,node.value1,node.value2);
                    return false;
                }
            }// 执行取模操作
            else if (node.operator.equals("%")) {
                v1 = evaluateOperand(node.value1, true);
                v2 = evaluateOperand(node.value2, true);
                if (v1.first && v2.first) {
                    // The remainder keeps the dividend's sign and is then rounded half up to an
                    // integer, so 7.5 % 2 gives 1.5, which becomes 2. A zero divisor yields 0.
                    tempValues.add(new Pair<>("$" + node.guid, v2.second.compareTo(BigDecimal.ZERO) == 0 ? BigDecimal.ZERO : v1.second.remainder(v2.second).setScale(0, BigDecimal.ROUND_HALF_UP)));
                } else {
                    errorMessage+=String.format("执行失败>>错误执行体%s,%s,%s\r\n",node.operator,node.value1,node.value2);
                    return false;
                }
            }
            // 执行大于操作
            else if (node.operator.equals(">")) {
                v1 = evaluateOperand(node.value1, true);
                v2 = evaluateOperand(node.value2, true);
                if (v1.first && v2.first) {
                    // Comparisons store 1 for true and 0 for false, so their results can feed IF
                    // directly. BigDecimal.compareTo ignores scale, so 2.0 and 2.00 compare as
                    // equal.
                    tempValues.add(new Pair<>("$" + node.guid, v1.second.compareTo(v2.second) == 1 ? BigDecimal.ONE : BigDecimal.ZERO));
                } else {
                    errorMessage+=String.format("执行失败>>错误执行体%s,%s,%s\r\n",node.operator,node.value1,node.value2);
                    return false;
                }
            }
            // 执行小于操作
            else if (node.operator.equals("<")) {
                v1 = evaluateOperand(node.value1, true);
                v2 = evaluateOperand(node.value2, true);
                if (v1.first && v2.first) {
                    tempValues.add(new Pair<>("$" + node.guid, v1.second.compareTo(v2.second) == -1 ? BigDecimal.ONE : BigDecimal.ZERO));
                } else {
                    errorMessage+=String.format("执行失败>>错误执行体%s,%s,%s\r\n",node.operator,node.value1,node.value2);
                    return false;
                }
            }
            // 执行大于等于操作
            else if (node.operator.equals(">=")) {
                v1 = evaluateOperand(node.value1, true);
                v2 = evaluateOperand(node.value2, true);
                if (v1.first && v2.first) {
                    tempValues.add(new Pair<>("$" + node.guid, (v1.second.compareTo(v2.second) == 1) || (v1.second.compareTo(v2.second) == 0) ? BigDecimal.ONE : BigDecimal.ZERO));
                } else {
                    errorMessage+=String.format("执行失败>>错误执行体%s,%s,%s\r\n",node.operator,node.value1,node.value2);
                    return false;
                }
            }
            // 执行小于等于操作
            else if (node.operator.equals("<=")) {
                v1 = evaluateOperand(node.value1, true);
                v2 = evaluateOperand(node.value2, true);
                if (v1.first && v2.first) {
                    tempValues.add(new Pair<>("$" + node.guid, (v1.second.compareTo(v2.second) == -1) || (v1.second.compareTo(v2.second) == 0) ? BigDecimal.ONE : BigDecimal.ZERO));
                } else {
                    errorMessage+=String.format("执行失败>>错误执行体%s,%s,%s\r\n",node.operator,node.value1,node.value2);
                    return false;
                }
            }
            // 执行等于操作
            else if (node.operator.equals("=")) {
                v1 = evaluateOperand(node.value1, true);
                v2 = evaluateOperand(node.value2, true);
                if (v1.first && v2.first) {
                    tempValues.add(new Pair<>("$" + node.guid, v1.second.compareTo(v2.second) == 0 ? BigDecimal.ONE : BigDecimal.ZERO));
                } else {
                    errorMessage+=String.format("执行失败>>错误执行体%s,%s,%s\r\n",node.operator,node.value1,node.value2);
                    return false;
                }
            }
            // 执行不等于操作
            else if (node.operator.equals("!=")) {
                v1 = evaluateOperand(node.value1, true);
                v2 = evaluateOperand(node.value2, true);
                if (v1.first && v2.first) {
                    tempValues.add(new Pair<>("$" + node.guid, v1.second.compareTo(v2.second) != 0 ? BigDecimal.ONE : BigDecimal.ZERO));
                } else {
                    errorMessage+=String.format("执行失败>>错误执行体%s,%s,%s\r\n",node.operator,node.value1,node.value2);
                    return false;
                }
            }
            // 执行四舍五入函数
            else if (node.operator.equals("Round")) {
                v1 = evaluateOperand(node.value1, true);
                v2 = evaluateOperand(node.value2, true);
                if (v1.first && v2.first) {
                    // The scale comes from the second operand's intValue, which drops its
                    // fraction: Round(2.345, 2.9) uses scale 2 and gives 2.35. A negative scale
                    // rounds left of the point, so Round(125, -1) gives 1.3E+2.
                    tempValues.add(new Pair<>("$" + node.guid, v1.second.setScale(v2.second.intValue(), BigDecimal.ROUND_HALF_UP)));
                } else {
                    errorMessage+=String.format("执行失败>>错误执行体%s,%s,%s\r\n",node.operator,node.value1,node.value2);
                    return false;
                }
            }
            // 执行IsNull函数
            else if (node.operator.equals("isnull")) {
                // A null field short-circuits to 0 without calling evaluateOperand, which would
                // fail on a null value.
                v1 = isNullField(node.value1) ? new Pair<Boolean, BigDecimal>(true, BigDecimal.ZERO) : evaluateOperand(node.value1, true);
                if (v1.first) {
                    // The name is cut from index 1 to length-1, which drops the brackets, so
                    // "[ab]" reads the field "ab". The data is fetched again; a null value
                    // gives 0, any other the operand's evaluated value.
                    String fldName = node.value1.substring(1, node.value1.length() - 1);
                    Object value = dataListener.getFormulaData(fldName);
                    tempValues.add(new Pair<>("$" + node.guid, value == null ? BigDecimal.ZERO : v1.second));
                } else {
                    errorMessage+=String.format("执行失败>>错误执行体%s,%s,%s\r\n",node.operator,node.value1,node.value2);
                    return false;
                }
            }
            // 执行IF函数
            else if (node.operator.equals("IF")) {
                // All three operands are evaluated before one is chosen, so a failing branch fails
                // the node even when it would not be selected.
                v1 = evaluateOperand(node.value1, true);
                v2 = evaluateOperand(node.value2, true);
                v3 = evaluateOperand(node.value3, true);
                if (v1.first && v2.first && v3.first) {
                    // Only a condition exactly equal to 1 selects value2; a condition of 2 or 0.5
                    // selects value3.
                    tempValues.add(new Pair<>("$" + node.guid, v1.second.compareTo(BigDecimal.ONE) == 0 ? v2.second : v3.second));
                } else {
                    errorMessage+=String.format("执行失败>>错误执行体%s,%s,%s\r\n",node.operator,node.value1,node.value2);
                    return false;
                }
            }
            // 执行字段赋值操作
            else if (node.operator.equals(":=")) {
                // Only value2 is evaluated. value1's first and last characters are stripped to get
                // the target field, so "[total]" writes to "total". No temp entry is stored, so no
                // other node can use the assignment's value as an operand.
                v1 = evaluateOperand(node.value2, true);
                if (v1.first) {
                    if (dataListener != null) {
                        dataListener.updateFormulaData(node.value1.substring(1, node.value1.length() - 1), v1.second);
                    }
                    result = v1.second;
                } else {
                    errorMessage+=String.format("执行失败>>错误执行体%s,%s,%s\r\n",node.operator,node.value1,node.value2);
                    return false;
                }
            }
        }
        // The list is replaced only after every node succeeds; a failing return keeps the entries,
        // and lookups for later formulas still search them.
        tempValues = new ArrayList<>();
        return true;
    }

    /**
     * 执行计算公式集
     *
     * @return 是否全部计算成功
     */
    public boolean calc() {
        // A null listener fails without adding anything to errorMessage.
        if (dataListener == null) return false;
        // Stops at the first failing formula, so later formulas are not run, while field updates
        // made by earlier ones stay applied.
        for (String formula : formulas) {
            if (!calc(formula)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 计算公式
     * @param formula 公式内容
     * @return 是否计算成功
     */
    public boolean calc(String formula) {
        if (dataListener == null) return false;
        Parser parser = new Parser(formula);
        // An exception thrown while parsing is reported the same way as a false parse result.
        // Exceptions thrown during executeNodes are not caught here and propagate to the caller.
        try {
            if (!parser.parse()) {
                errorFormula=formula;
                errorMessage+=String.format("解析失败>>%s失败\r\n",errorFormula);
                return false;
            }
        } catch (Exception ex) {
            errorFormula=formula;
            errorMessage+=String.format("解析失败>>%s失败\r\n",errorFormula);
            return false;
        }

        // A node failure appends this parse-failure text after the node's own message.
        if (!executeNodes(parser.getExpressionNodes())) {
            errorFormula=formula;
            errorMessage+=String.format("解析失败>>%s失败\r\n",errorFormula);
            return false;
        } else {
            return true;
        }
    }

    public String getErrorFormula() {
        return errorFormula;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
