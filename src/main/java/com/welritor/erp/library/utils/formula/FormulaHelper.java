/*
 * Evaluates arithmetic, comparison and assignment formulas against field values supplied by a
 * FormulaDataListener. Parser turns each formula into a list of expression nodes. evaluateNodes
 * walks that list from the end and pushes each node's result onto a named stack as "$" plus the
 * node's guid, so other nodes can use it. Results of ":=" nodes are sent back through
 * updateFormulaData. Operands are bracketed field references, stack names or decimal literals. A
 * failure returns false and adds text to errorMessage, while errorFormula keeps the last formula
 * that failed.
 */
package com.welritor.erp.library.utils.formula;

import android.util.Pair;

import com.welritor.rcp.utils.StringHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FormulaHelper {
    /**
     * Value of the most recent ":=" node; it stays null until an assignment runs and is not reset
     * between formulas.
     */
    public BigDecimal result;
    private FormulaDataListener dataListener;
    /**
     * Formulas split on ';'; Java drops trailing empty parts, so "a;b;" gives two formulas.
     */
    private String[] formulas;
    /**
     * Intermediate results keyed by "$" plus node guid and searched linearly. The list is replaced
     * only after every node of a formula succeeds, so the entries of a formula that fails remain
     * for later lookups.
     */
    private List<Pair<String, BigDecimal>> stack;
    /**
     * Overwritten on each failure, so it names the last formula that failed.
     */
    private String errorFormula;
    /**
     * Messages accumulate across calls; calc never clears them.
     */
    private String errorMessage = "";

    public FormulaHelper(FormulaDataListener dataListener) {
        // Splitting "" yields one empty string, so calc() on a helper built this way parses a
        // single empty formula.
        this(dataListener, "");
    }

    public FormulaHelper(FormulaDataListener dataListener, String formula) {

        this.dataListener = dataListener;
        this.formulas = formula.split(";");
        stack = new ArrayList<>();
    }

    /**
     * Returns the first entry whose name matches, paired with true. When none matches it gives
     * (false, 0) and replaces errorMessage instead of appending to it, which discards earlier
     * messages.
     */
    private Pair<Boolean, BigDecimal> getStackValue(String name) {
        int l = stack.size();
        for (int i = 0; i < l; i++) {
            if (StringHelper.equals(stack.get(i).first, name)) {
                BigDecimal value = stack.get(i).second;
                return new Pair<>(true, value);
            }
        }
        errorMessage = String.format("执行失败>>读取临时值%s发生错误,值不在堆栈内", name);
        return new Pair<>(false, BigDecimal.ZERO);
    }

    /**
     * True only when the text starts with '[' and the listener returns null for the characters
     * between the first and last ones; "[Qty]" asks for "Qty". An empty text, an operand without
     * '[' or a listener exception all give false.
     */
    private boolean isNullField(String value) {
        if (value.length() == 0 || value.charAt(0) != '[') {
            return false;
        }
        try {
            return dataListener.getFormulaData(value.substring(1, value.length() - 1)) == null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Resolves one operand to a (success, value) pair. "[Key]" reads the field named by the text
     * up to the last ']' and parses its string form, "$name" reads the stack, and anything else is
     * parsed as a decimal literal. The text must not be empty, since its first character is read.
     * A failed read or a null field gives (false, -1), and non-numeric text gives (false, null).
     */
    private Pair<Boolean, BigDecimal> evaluateOperand(String value, boolean allowZero) {

        if (value.charAt(0) == '[') {
            String key = value.substring(1, value.lastIndexOf("]"));
            Object obj;
            try {
                obj = dataListener.getFormulaData(key);
            } catch (Exception e) {
                errorMessage += String.format("读取失败>>读取字段%s时发生错误字段不存在", key);
                return new Pair<>(false, new BigDecimal(-1));
            }
            if (obj != null) {
                String string = obj.toString();
                if (string.length() > 0) {
                    try {
                        BigDecimal number = new BigDecimal(string);
                        return new Pair<>(true, number);
                    } catch (Exception e) {
                        errorMessage += String.format("转换失败>>转换字段%s时发生错误,类型转换错误", string);
                        return new Pair<>(false, null);
                    }
                } else {
                    // An empty field counts as 0 when allowZero is set and as 1 otherwise; every
                    // call in this class passes true, so empty fields read as 0.
                    return new Pair<>(true, allowZero ? new BigDecimal(0) : new BigDecimal(1));
                }
            } else {
                errorMessage += String.format("转换失败>>转换字段%s时发生错误", key);
                return new Pair<>(false, new BigDecimal(-1));
            }

        } else if (value.startsWith("$")) {
            return getStackValue(value);

        } else {
            try {
                BigDecimal number = new BigDecimal(value);
                return new Pair<>(true, number);
            } catch (Exception e) {
                errorMessage += String.format("转换失败>>转换字段%s时发生错误,类型转换错误", value);
                return new Pair<>(false, null);
            }

        }
    }

    private boolean evaluateNodes(List<Parser.ExpressionNode> nodes) {
        // Nodes run from the last to the first, so a node that refers to another's "$guid" must
        // come before it in the list, or getStackValue fails. An operator that matches no branch
        // is skipped without an error.
        for (int i = nodes.size() - 1; i >= 0; i--) {
            Parser.ExpressionNode node = nodes.get(i);
            if (node.operator.equals("+")) {
                Pair<Boolean, BigDecimal> value1 = evaluateOperand(node.value1, true);
                Pair<Boolean, BigDecimal> value2 = evaluateOperand(node.value2, true);
                if (value1.first && value2.first) {
                    stack.add(new Pair<>("$" + node.guid, value1.second.add(value2.second)));
                } else {
                    errorMessage += String.format("执行失败>>错误执行体%s,%s,%s\r\n", node.operator, node.value1,
                            node.value2);
                    return false;
                }
            } else if (node.operator.equals("-")) {
                Pair<Boolean, BigDecimal> value1 = evaluateOperand(node.value1, true);
                Pair<Boolean, BigDecimal> value2 = evaluateOperand(node.value2, true);
                if (value1.first && value2.first) {
                    stack.add(new Pair<>("$" + node.guid, value1.second.subtract(value2.second)));
                } else {
                    errorMessage += String.format("执行失败>>错误执行体%s,%s,%s\r\n", node.operator, node.value1,
                            node.value2);
                    return false;
                }
            } else if (node.operator.equals("*")) {
                Pair<Boolean, BigDecimal> value1 = evaluateOperand(node.value1, true);
                Pair<Boolean, BigDecimal> value2 = evaluateOperand(node.value2, true);
                if (value1.first && value2.first) {
                    stack.add(new Pair<>("$" + node.guid, value1.second.multiply(value2.second)));
                } else {
                    errorMessage += String.format("执行失败>>错误执行体%s,%s,%s\r\n", node.operator, node.value1,
                            node.value2);
                    return false;
                }
            } else if (node.operator.equals("/")) {
                Pair<Boolean, BigDecimal> value1 = evaluateOperand(node.value1, true);
                Pair<Boolean, BigDecimal> value2 = evaluateOperand(node.value2, true);
                if (value1.first && value2.first) {
                    // A zero divisor yields 0 instead of an exception. Otherwise the quotient
                    // keeps 4 decimals rounded toward zero, so 10 / 3 gives 3.3333 and -10 / 3
                    // gives -3.3333.
                    stack.add(new Pair<>("$" + node.guid, value2.second.compareTo(BigDecimal.ZERO) == 0 ?
                            BigDecimal.ZERO : value1.second.divide(value2.second, 4, BigDecimal.ROUND_DOWN)));
                } else {
                    errorMessage += String.format("执行失败>>错误执行体%s,%s,%s\r\n", node.operator, node.value1,
                            node.value2);
                    return false;
                }
            } else if (node.operator.equals("%")) {
                Pair<Boolean, BigDecimal> value1 = evaluateOperand(node.value1, true);
                Pair<Boolean, BigDecimal> value2 = evaluateOperand(node.value2, true);
                if (value1.first && value2.first) {
                    // The remainder takes the sign of the dividend and is rounded to a whole
                    // number half up: 7.5 % 2 gives 1.5, which is stored as 2. A zero divisor
                    // yields 0.
                    stack.add(new Pair<>("$" + node.guid, value2.second.compareTo(BigDecimal.ZERO) == 0 ?
                            BigDecimal.ZERO : value1.second.remainder(value2.second).setScale(0, BigDecimal.ROUND_HALF_UP)));
                } else {
                    errorMessage += String.format("执行失败>>错误执行体%s,%s,%s\r\n", node.operator, node.value1,
                            node.value2);
                    return false;
                }
            } else if (node.operator.equals(">")) {
                Pair<Boolean, BigDecimal> value1 = evaluateOperand(node.value1, true);
                Pair<Boolean, BigDecimal> value2 = evaluateOperand(node.value2, true);
                if (value1.first && value2.first) {
                    // Comparisons push 1 for true and 0 for false; compareTo ignores scale, so 2.0
                    // and 2.00 compare as equal.
                    stack.add(new Pair<>("$" + node.guid, value1.second.compareTo(value2.second) == 1 ?
                            BigDecimal.ONE : BigDecimal.ZERO));
                } else {
                    errorMessage += String.format("执行失败>>错误执行体%s,%s,%s\r\n", node.operator, node.value1,
                            node.value2);
                    return false;
                }
            } else if (node.operator.equals("<")) {
                Pair<Boolean, BigDecimal> value1 = evaluateOperand(node.value1, true);
                Pair<Boolean, BigDecimal> value2 = evaluateOperand(node.value2, true);
                if (value1.first && value2.first) {
                    stack.add(new Pair<>("$" + node.guid, value1.second.compareTo(value2.second) == -1 ?
                            BigDecimal.ONE : BigDecimal.ZERO));
                } else {
                    errorMessage += String.format("执行失败>>错误执行体%s,%s,%s\r\n", node.operator, node.value1,
                            node.value2);
                    return false;
                }
            } else if (node.operator.equals(">=")) {
                Pair<Boolean, BigDecimal> value1 = evaluateOperand(node.value1, true);
                Pair<Boolean, BigDecimal> value2 = evaluateOperand(node.value2, true);
                if (value1.first && value2.first) {
                    stack.add(new Pair<>("$" + node.guid, (value1.second.compareTo(value2.second) == 1 ||
                            value1.second.compareTo(value2.second) == 0)
                            ? BigDecimal.ONE : BigDecimal.ZERO));
                } else {
                    errorMessage += String.format("执行失败>>错误执行体%s,%s,%s\r\n", node.operator, node.value1,
                            node.value2);
                    return false;
                }
            } else if (node.operator.equals("<=")) {
                Pair<Boolean, BigDecimal> value1 = evaluateOperand(node.value1, true);
                Pair<Boolean, BigDecimal> value2 = evaluateOperand(node.value2, true);
                if (value1.first && value2.first) {
                    stack.add(new Pair<>("$" + node.guid, (value1.second.compareTo(value2.second) == -1 ||
                            value1.second.compareTo(value2.second) == 0)
                            ? BigDecimal.ONE : BigDecimal.ZERO));
                } else {
                    errorMessage += String.format("执行失败>>错误执行体%s,%s,%s\r\n", node.operator, node.value1,
                            node.value2);
                    return false;
                }
            } else if (node.operator.equals("=")) {
                Pair<Boolean, BigDecimal> value1 = evaluateOperand(node.value1, true);
                Pair<Boolean, BigDecimal> value2 = evaluateOperand(node.value2, true);
                if (value1.first && value2.first) {
                    stack.add(new Pair<>("$" + node.guid, value1.second.compareTo(value2.second) == 0 ?
                            BigDecimal.ONE : BigDecimal.ZERO));
                } else {
                    errorMessage += String.format("执行失败>>错误执行体%s,%s,%s\r\n", node.operator, node.value1,
                            node.value2);
                    return false;
                }
            } else if (node.operator.equals("!=")) {
                Pair<Boolean, BigDecimal> value1 = evaluateOperand(node.value1, true);
                Pair<Boolean, BigDecimal> value2 = evaluateOperand(node.value2, true);
                if (value1.first && value2.first) {
                    stack.add(new Pair<>("$" + node.guid, value1.second.compareTo(value2.second) != 0 ?
                            BigDecimal.ONE : BigDecimal.ZERO));
                } else {
                    errorMessage += String.format("执行失败>>错误执行体%s,%s,%s\r\n", node.operator, node.value1,
                            node.value2);
                    return false;
                }
            } else if (node.operator.equals("Round")) {
                Pair<Boolean, BigDecimal> value1 = evaluateOperand(node.value1, true);
                Pair<Boolean, BigDecimal> value2 = evaluateOperand(node.value2, true);
                if (value1.first && value2.first) {
                    // The second operand gives the number of decimals, truncated by intValue, and
                    // rounding is half up: Round of 2.345 with 2 gives 2.35, and a second operand
                    // of 1.9 counts as 1.
                    stack.add(new Pair<>("$" + node.guid, value1.second.setScale(value2.second.intValue(),
                            BigDecimal.ROUND_HALF_UP)));
                } else {
                    errorMessage += String.format("执行失败>>错误执行体%s,%s,%s\r\n", node.operator, node.value1,
                            node.value2);
                    return false;
                }
            } else if (node.operator.equals("isnull")) {
                // The text is saved because reading a missing field appends an error; a null field
                // is an accepted case here, so the saved text is put back.
                String message = errorMessage;
                Pair<Boolean, BigDecimal> value1 = evaluateOperand(node.value1, true);
                // A field that is present but not numeric fails both tests and ends the formula.
                if (value1.first || isNullField(node.value1)) {
                    errorMessage = message;
                    // The key is cut from the operand text by dropping the first character and the
                    // last one.
                    String key = node.value1.substring(1, node.value1.length() - 1);
                    Object obj = dataListener.getFormulaData(key);
                    // An absent field becomes 0. Otherwise the evaluated operand value is used.
                    stack.add(new Pair<>("$" + node.guid, obj == null ? BigDecimal.ZERO : value1.second));
                } else {
                    errorMessage += String.format("执行失败>>错误执行体%s,%s,%s\r\n", node.operator, node.value1,
                            node.value2);
                    return false;
                }
            } else if (node.operator.equals("IF")) {
                Pair<Boolean, BigDecimal> value1 = evaluateOperand(node.value1, true);
                Pair<Boolean, BigDecimal> value2 = evaluateOperand(node.value2, true);
                Pair<Boolean, BigDecimal> value3 = evaluateOperand(node.value3, true);
                if (value1.first && value2.first && value3.first) {
                    // Only a condition exactly equal to 1 picks the second operand; 0, 2 or -1 all
                    // pick the third. All three operands are evaluated first, so an unreadable
                    // operand in the branch not taken still fails the node.
                    stack.add(new Pair<>("$" + node.guid, (value1.second.compareTo(BigDecimal.ONE) == 0 ?
                            value2.second : value3.second)));
                } else {
                    errorMessage += String.format("执行失败>>错误执行体%s,%s,%s\r\n", node.operator, node.value1,
                            node.value2);
                    return false;
                }
            } else if (node.operator.equals(":=")) {
                // value1 is not evaluated because it names the target. The key passed on drops its
                // first and last characters, so "[Amount]" updates "Amount". Nothing is pushed on
                // the stack, so an assignment's value cannot be read back as "$guid".
                Pair<Boolean, BigDecimal> value2 = evaluateOperand(node.value2, true);
                if (value2.first) {
                    if (null != dataListener) {
                        dataListener.updateFormulaData(node.value1.substring(1,node.value1.length()-1), value2.second);
                    }
                    result = value2.second;
                } else {
                    errorMessage += String.format("执行失败>>错误执行体%s,%s,%s\r\n", node.operator, node.value1,
                            node.value2);
                    return false;
                }

            }
        }
        stack = new ArrayList<>();
        return true;
    }

    public boolean calc() {
        // Without a listener no field can be read, so nothing is evaluated.
        if (dataListener == null) {
            return false;
        }
        // Formulas run in order and the loop stops at the first failure; values assigned by
        // earlier formulas have already been sent to the listener.
        for (String formula : formulas) {
            if (!calc(formula)) {
                return false;
            }
        }
        return true;
    }

    public boolean calc(String formula) {
        if (dataListener == null) {
            return false;
        }
        Parser parser = new Parser(formula);
        // A parse that returns false and a parse that throws are both recorded as the same parse
        // failure.
        try {
            boolean isSuccess = parser.parse();
            if (!isSuccess) {
                errorFormula = formula;
                errorMessage += String.format("解析失败>>%s失败\r\n", errorFormula);
                return false;
            }
        } catch (Exception e) {
            errorFormula = formula;
            errorMessage += String.format("解析失败>>%s失败\r\n", errorFormula);
            return false;
        }
        if (evaluateNodes(parser.getExpressionNodes())) {
            return true;
        } else {
            // evaluateNodes has already appended its own details, and this adds the formula text
            // after them.
            errorFormula = formula;
            errorMessage += String.format("解析失败>>%s失败\r\n", errorFormula);
            return false;
        }
    }

    public String getErrorFormula() {
        return errorFormula;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
