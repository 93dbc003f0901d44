/*
 * Turns an assignment formula such as X:=[a]*-[b]+Round([c],2) into a flat list of ExpressionNode
 * records that point to each other through "$" plus a node guid. The list holds one head node for
 * the assignment and one node for each operator. parse runs the steps in a fixed order. tokenize
 * splits the text into names, numbers, operators, commas and parentheses. indexOperators records
 * each operator's position, priority and paren depth in the parallel operators and
 * operatorResolved lists. buildNode then recursively splits token ranges at the operator
 * findMainOperator picks. The helpers read the tokens, operators, operatorResolved and maxDeep
 * fields, so they only work after tokenize and indexOperators have filled them.
 */
package com.welritor.erp.library.utils.formula;

import com.welritor.erp.library.helper.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Parser {
    private String formula;
    /**
     * Filled by parse: entry 0 is the assignment head, followed by one node per operator in the
     * order buildNode creates them, each parent before its operands; null until parse has produced
     * tokens.
     */
    private List<ExpressionNode> nodes;
    /**
     * Tokens in formula order; indexOperators rewrites bare names in place as "[name]", so token
     * indexes stay aligned with the OperatorDeep entries.
     */
    private List<String> tokens;

    /**
     * One entry per operator token in left-to-right token order; findMainOperator relies on that
     * order to stop at a range end, and isLeftSimple/isRightSimple use it to look at the
     * neighbouring operator.
     */
    private List<OperatorDeep> operators;
    /**
     * Largest paren depth of any operator; findMainOperator stops widening its search at this
     * depth.
     */
    private int maxDeep = 0;
    /**
     * Parallel to operators: entry i turns true once operators.get(i) has a node, which hides it
     * from findMainOperator and makes it a boundary for the simple-operand checks.
     */
    private List<Boolean> operatorResolved;

    /**
     * index is the operator's token position, type its priorityOf value, and deep the number of
     * unclosed '(' before it, so an operator outside all parentheses has 0.
     */
    public class OperatorDeep {
        public int index;
        public int type;
        public int deep;

        public OperatorDeep(int index, int type, int deep) {
            this.index = index;
            this.type = type;
            this.deep = deep;
        }
    }

    /**
     * operator holds the token; value1..value3 hold either a literal token or "$" + guid of
     * another node. buildNode fills value1 and value2 for binary operators, Round and isnull, and
     * value1..value3 for IF; Parser never assigns resultName, result, value4, value5 or index.
     */
    public class ExpressionNode {
        /**
         * Random per node, so "$" + guid is a reference a parent can store as one of its operands.
         */
        public String guid = UUID.randomUUID().toString();
        public String resultName;
        public String result;
        public String operator;
        public String value1;
        public String value2;
        public String value3;
        public String value4;
        public String value5;
        public int index;
    }

    /**
     * Counts parentheses from the first token up to and including index, starting from -1, so a
     * top-level token gives -1 and a token inside one pair gives 0. That offset lines a function's
     * own comma up with the function's deep from indexOperators: in Round ( [a] , 2 ) at top
     * level, Round has deep 0 and the comma depth 0. Returns -1 when index is past the end.
     */
    private int parenDepthAt(int index) {
        int depth = -1;
        int c = tokens.size();
        for (int j = 0; j < c; j++) {
            if (tokens.get(j).equalsIgnoreCase("(")) {
                ++depth;
            }
            if (tokens.get(j).equalsIgnoreCase(")")) {
                --depth;
            }
            if (j == index) {
                return depth;
            }
        }
        return -1;
    }

    private boolean isAnyOf(char aChar, char... chars) {
        for (char ch : chars) {
            if (aChar == ch) {
                return true;
            }
        }
        return false;
    }

    private boolean matchesChar(char ch, char match) {
        return matchesChar(ch, match, true);
    }

    /**
     * Only ASCII letters fold: an upper-case ch matches a lower-case match letter ('O' against
     * 'o', since 'o' - 32 == 'O'), and a lower-case ch matches an upper-case one ('f' against
     * 'F'); any other characters must be equal.
     */
    private boolean matchesChar(char ch, char match, boolean ignoreCase) {
        if (ch == match) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        if ('A' <= ch && ch <= 'Z') {
            return ch == match - ('a' - 'A');
        }
        if ('a' <= ch && ch <= 'z') {
            return ch == match + ('a' - 'A');
        }
        return false;
    }

    private String charsToString(char[] chars, int offset,
                                 int count) {
        return new String(chars, offset, count);
    }

    /**
     * Lower values bind looser. findMainOperator takes the lowest type it sees, so comparisons (0)
     * become the root before "+" and "-" (1), and those before "*" (2). Unknown tokens get
     * -1.
     */
    private int priorityOf(String operator) {
        if (StringUtils.equalsIgnoreCaseAny(operator, new String[]{"+", "-"})) {
            return 1;
        }
        if (StringUtils.equalsIgnoreCaseAny(operator, new String[]{"=", "!=", ">", "<", ">=", "<="})) {
            return 0;
        }
        if (StringUtils.equalsIgnoreCaseAny(operator, new String[]{"*", "/", "%"})) {
            return 2;
        }
        // Function names rank above every arithmetic operator, so findMainOperator picks one as a
        // root only when no lower-type unresolved operator is in range at that depth.
        if (StringUtils.equalsIgnoreCaseAny(operator, new String[]{"ROUND", "IF", "ISNULL"})) {
            return 3;
        }
        return -1;
    }

    /**
     * Linear lookup of the depth recorded for the operator at token index op; -1 when no operator
     * sits there.
     */
    private int getDeepOf(int op) {
        int ret = -1;
        for (int i = 0, size = operators.size(); i < size; i++) {
            OperatorDeep deep = operators.get(i);
            if (deep.index == op) {
                ret = deep.deep;
                break;
            }
        }
        return ret;
    }

    /**
     * Returns the first ',' within tokens[start..end] whose parenDepthAt equals the function
     * operator's deep, which is the comma directly inside that function's parentheses. In
     * IF([a]>0,Round([b],2),[c]) the IF has deep 0 and its commas depth 0, while Round's comma has
     * depth 1 and is skipped. Returns -1 if no comma qualifies.
     */
    private int findSeparator(int op, int start, int end) {
        int deep = getDeepOf(op);
        for (int i = 0, size = tokens.size(); i < size; i++) {
            if (i < start) {
                continue;
            }
            if (i > end) {
                break;
            }
            if (tokens.get(i).equalsIgnoreCase(",") && parenDepthAt(i) == deep) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Splits the formula character by character. A pending plain name is tracked by varStart (its
     * first character) and varEnd (the last character seen after it), and each flush emits chars
     * varStart..varEnd inclusive. Plain characters are only tracked once hasSet is true, after
     * ":=", so text before ":=" reaches the tokens only as the target name.
     */
    private void tokenize() {
        // When StringUtils.isEmpty reports the formula empty, no new token list is created.
        if (StringUtils.isEmpty(formula)) {
            return;
        }
        tokens = new ArrayList<String>();
        char[] chars = formula.toCharArray();
        int varStart = 0;
        // 1 while a "(" inserted for a unary minus is still open; the next binary operator,
        // comparison, comma, function name or ']' emits its matching ")".
        int expressGroup = 0;
        int varEnd = 0;
        // Set at ":="; only after that do plain characters start or extend a name.
        boolean hasSet = false;
        boolean hasStartVar = false;
        for (int i = 0, size = chars.length; i < size; i++) {
            char ch = chars[i];
            if (ch == '(') {
                if (varStart != varEnd) {
                    // One-character name: varEnd was never advanced, so varStart 7 with varEnd 0
                    // becomes the range 7..7.
                    if (varStart > varEnd && varEnd == 0) {
                        varEnd = varStart;
                    }
                    tokens.add(charsToString(chars, varStart, varEnd - varStart + 1));
                    hasStartVar = false;
                    varStart = 0;
                    varEnd = 0;
                }
                tokens.add("(");
                continue;
            } else if (ch == ')') {
                if (varStart != varEnd) {
                    if (varStart > varEnd && varEnd == 0) {
                        varEnd = varStart;
                    }
                    tokens.add(charsToString(chars, varStart, varEnd - varStart + 1));
                    hasStartVar = false;
                    varStart = 0;
                    varEnd = 0;
                }
                tokens.add(")");
                continue;
            }

            switch (ch) {
                case '[':
                    // emit any pending variable before starting the bracketed one
                    if (varStart != varEnd) {
                        if (varStart > varEnd && varEnd == 0) {
                            varEnd = varStart;
                        }
                        tokens.add(charsToString(chars, varStart, varEnd - varStart + 1));
                        varEnd = 0;
                    }
                    // Bracketed names keep their brackets: varStart points at '[' and the ']' case
                    // emits chars varStart..i.
                    hasStartVar = true;
                    varStart = i;
                    continue;
                case ']':
                    // Uses i rather than varEnd, so the whole bracketed name is emitted even
                    // before hasSet, when its inner characters were not tracked.
                    String varName = charsToString(chars, varStart, i - varStart + 1);
                    tokens.add(varName);
                    hasStartVar = false;
                    varStart = 0;
                    varEnd = 0;

                    // A ']' ends the operand of a unary minus, so the group opened for it is
                    // closed here.
                    if (expressGroup != 0) {
                        tokens.add(")");
                        expressGroup = 0;
                    }
                    break;
                case ':':
                    if (varStart != varEnd) {
                        if (varStart > varEnd && varEnd == 0) {
                            varEnd = varStart;
                        }
                        tokens.add(charsToString(chars, varStart, varEnd - varStart + 1));
                        hasStartVar = false;
                        varStart = 0;
                        varEnd = 0;
                    }
                    // Assignment: everything before the ':' becomes the bracketed target, so
                    // "X:=..." gives "[X]" then ":="; i++ skips the '='. A ':' without a following
                    // '=' produces no token.
                    if (chars[i + 1] == '=') {
                        varName = charsToString(chars, 0, i);
                        tokens.add(StringUtils.concat(new String[]{"[", varName, "]"}).toString());
                        tokens.add(":=");
                        varStart = 0;
                        varEnd = 0;
                        hasSet = true;
                        i++;
                    }
                    continue;
                case '=':
                    if (varStart != varEnd) {
                        if (varStart > varEnd && varEnd == 0) {
                            varEnd = varStart;
                        }
                        tokens.add(charsToString(chars, varStart, varEnd - varStart + 1));
                        hasStartVar = false;
                        varStart = 0;
                        varEnd = 0;
                    }
                    // The '=' emits its own token only when the next character is not '!', '>',
                    // '<' or ':'; otherwise this '=' produces no token.
                    if (!isAnyOf(chars[i + 1], '!', '>', '<', ':')) {
                        if (expressGroup != 0) {
                            tokens.add(")");
                            expressGroup = 0;
                        }
                        tokens.add("=");
                    }
                    continue;
                case '>':
                    if (varStart != varEnd) {
                        if (varStart > varEnd && varEnd == 0) {
                            varEnd = varStart;
                        }
                        tokens.add(charsToString(chars, varStart, varEnd - varStart + 1));
                        hasStartVar = false;
                        varStart = 0;
                        varEnd = 0;
                    }
                    // ">=" becomes a single token, and i++ skips its '='.
                    if (chars[i + 1] == '=') {
                        if (expressGroup != 0) {
                            tokens.add(")");
                            expressGroup = 0;
                        }
                        tokens.add(">=");
                        i++;
                    } else {
                        if (expressGroup != 0) {
                            tokens.add(")");
                            expressGroup = 0;
                        }
                        tokens.add(">");
                    }
                    continue;
                case '<':
                    if (varStart != varEnd) {
                        if (varStart > varEnd && varEnd == 0) {
                            varEnd = varStart;
                        }
                        tokens.add(charsToString(chars, varStart, varEnd - varStart + 1));
                        hasStartVar = false;
                        varStart = 0;
                        varEnd = 0;
                    }
                    if (chars[i + 1] == '=') {
                        if (expressGroup != 0) {
                            tokens.add(")");
                            expressGroup = 0;
                        }
                        tokens.add("<=");
                        i++;
                    } else {
                        if (expressGroup != 0) {
                            tokens.add(")");
                            expressGroup = 0;
                        }
                        tokens.add("<");
                    }
                    continue;
                // A '!' without a following '=' is dropped; "!=" becomes one token.
                case '!':
                    if (varStart != varEnd) {
                        if (varStart > varEnd && varEnd == 0) {
                            varEnd = varStart;
                        }
                        tokens.add(charsToString(chars, varStart, varEnd - varStart + 1));
                        hasStartVar = false;
                        varStart = 0;
                        varEnd = 0;
                    }
                    if (chars[i + 1] == '=') {
                        if (expressGroup != 0) {
                            tokens.add(")");
                            expressGroup = 0;
                        }
                        tokens.add("!=");
                        i++;
                    } else {
                        continue;
                    }
                    continue;
                case '+':
                case '%':
                case '*':
                case '/':
                    if (varStart != varEnd) {
                        if (varStart > varEnd && varEnd == 0) {
                            varEnd = varStart;
                        }
                        tokens.add(charsToString(chars, varStart, varEnd - varStart + 1));
                        hasStartVar = false;
                        varStart = 0;
                        varEnd = 0;
                    }
                    // A binary operator ends a unary-minus group before being emitted.
                    if (expressGroup != 0) {
                        tokens.add(")");
                        expressGroup = 0;
                    }
                    String symbol = charsToString(chars, i, 1);
                    tokens.add(symbol);
                    continue;
                case '-':
                    if (expressGroup != 0) {
                        tokens.add(")");
                        expressGroup = 0;
                    }
                    // A '-' directly after '*', '/' or a space is unary: it is wrapped as "(" "-"
                    // operand ")", so [a]*-[b] becomes [a] * ( - [b] ), and buildNode later reads
                    // the empty left side after "(" as "0".
                    if (isAnyOf(chars[i - 1], '*', '/', ' ')) {
                        tokens.add("(");
                        expressGroup = 1;
                    }

                    if (varStart != varEnd) {
                        if (varStart > varEnd && varEnd == 0) {
                            varEnd = varStart;
                        }
                        tokens.add(charsToString(chars, varStart, varEnd - varStart + 1));
                        hasStartVar = false;
                        varStart = 0;
                        varEnd = 0;
                    }

                    symbol = charsToString(chars, i, 1);
                    tokens.add(symbol);
                    continue;
                case ',':
                    if (varStart != varEnd) {
                        if (varStart > varEnd && varEnd == 0) {
                            varEnd = varStart;
                        }
                        tokens.add(charsToString(chars, varStart, varEnd - varStart + 1));
                        hasStartVar = false;
                        varStart = 0;
                        varEnd = 0;
                    }
                    if (expressGroup != 0) {
                        tokens.add(")");
                        expressGroup = 0;
                    }
                    tokens.add(",");
                    continue;
                default:
                    // "Round(" in any letter case, with a literal '(', becomes the token "Round";
                    // i += 4 puts i on the 'd', so the loop increment lands on '(' and the paren
                    // is tokenized normally.
                    if (ch == 'R' || ch == 'r') {
                        if (i + 5 < size && matchesChar(chars[i + 1], 'o') && matchesChar(chars[i + 2], 'u') && matchesChar(chars[i + 3], 'n') && matchesChar(chars[i + 4], 'd') && matchesChar(chars[i + 5], '(', false)) {
                            if (varStart != varEnd) {
                                if (varStart > varEnd && varEnd == 0) {
                                    varEnd = varStart;
                                }
                                tokens.add(charsToString(chars, varStart, varEnd - varStart + 1));
                                hasStartVar = false;
                                varStart = 0;
                                varEnd = 0;
                            }
                            if (expressGroup != 0) {
                                tokens.add(")");
                                expressGroup = 0;
                            }
                            tokens.add("Round");
                            i += 4;
                            continue;
                        }
                        // Not a Round call: R is an ordinary name character.
                        if (hasSet) {
                            if (!hasStartVar) {
                                varStart = i;
                                hasStartVar = true;
                            } else {
                                varEnd = i;
                            }
                        }
                        continue;
                    }

                    // Only an upper-case 'I' starts IF, while the 'F' may be either case; i += 1
                    // makes the next iteration land on '('.
                    if (ch == 'I') {
                        if (matchesChar(chars[i + 1], 'F') && matchesChar(chars[i + 2], '(', false)) {
                            if (varStart != varEnd) {
                                if (varStart > varEnd && varEnd == 0) {
                                    varEnd = varStart;
                                }
                                tokens.add(charsToString(chars, varStart, varEnd - varStart));
                                hasStartVar = false;
                                varStart = 0;
                                varEnd = 0;
                            }
                            if (expressGroup != 0) {
                                tokens.add(")");
                                expressGroup = 0;
                            }
                            tokens.add("IF");
                            i += 1;
                            continue;
                        }
                        if (hasSet) {
                            if (!hasStartVar) {
                                varStart = i;
                                hasStartVar = true;
                            } else {
                                varEnd = i;
                            }
                        }
                        continue;
                    }
                    if (ch == 'i') {
                        // isnull is matched case-sensitively; i += 5 puts i on the final 'l', so
                        // the next iteration starts on the character after it.
                        if (chars[i + 1] == 's' && chars[i + 2] == 'n' && chars[i + 3] == 'u' && chars[i + 4] == 'l' && chars[i + 5] == 'l') {
                            if (varStart != varEnd) {
                                if (varStart > varEnd && varEnd == 0) {
                                    varEnd = varStart;
                                }
                                tokens.add(charsToString(chars, varStart, varEnd - varStart + 1));
                                hasStartVar = false;
                                varStart = 0;
                                varEnd = 0;
                            }
                            if (expressGroup != 0) {
                                tokens.add(")");
                                expressGroup = 0;
                            }
                            tokens.add("isnull");
                            i += 5;
                            continue;
                        }
                        if (hasSet) {
                            if (!hasStartVar) {
                                varStart = i;
                                hasStartVar = true;
                            } else {
                                varEnd = i;
                            }
                        }
                        continue;
                    }
                    // Any other character, digits and '.' included, starts or extends the pending
                    // name once hasSet is true.
                    if (hasSet) {
                        if (!hasStartVar) {
                            varStart = i;
                            hasStartVar = true;
                        } else {
                            varEnd = i;
                        }
                    }
            }
        }
        // Flushes a name that runs to the end of the formula.
        if (varStart != varEnd) {
            if (varStart > varEnd && varEnd == 0) {
                varEnd = varStart;
            }
            tokens.add(charsToString(chars, varStart, varEnd - varStart + 1));
        }
    }

    /**
     * Second pass over the tokens: records each operator's position, priority and depth, and
     * brackets bare names.
     */
    private void indexOperators() {
        int deep = 0;
        int size = tokens.size();
        operators = new ArrayList<OperatorDeep>(size);
        operatorResolved = new ArrayList<Boolean>();
        for (int i = 0; i < size; ++i) {
            String token = tokens.get(i);
            // deep is updated before the token is classified, so an operator inside one pair of
            // parentheses gets 1, while Round, IF and isnull get the depth outside their own '('.
            if (token.equalsIgnoreCase("(")) {
                ++deep;
            } else if (token.equalsIgnoreCase(")")) {
                --deep;
            }

            if (isOperatorToken(token)) {
                operators.add(new OperatorDeep(i, priorityOf(token), deep));
                operatorResolved.add(false);
            } else if (!isAnyOf(token.charAt(0), '[', '(', ')', ',', ':')) {
                if (!StringUtils.isNumeric(token)) {
                    tokens.set(i, "[" + token + "]");
                }
            }
        }

        // The deepest operator sets the bound for findMainOperator's depth loop.
        size = operators.size();
        for (int i = 0; i < size; ++i) {
            deep = operators.get(i).deep;
            if (deep > maxDeep) {
                maxDeep = deep;
            }
        }
    }

    /**
     * Exact-spelling match against the tokens tokenize emits; ":=" is not listed, so the
     * assignment never gets an OperatorDeep entry.
     */
    private boolean isOperatorToken(String op) {
        if (StringUtils.isEqualToAny(op, new String[]{"Round", "IF", "+", "-", "*", "/", "%", "=", ">", "<", ">=", "<=", "!=", "isnull"})) {
            return true;
        }
        return false;
    }

    /**
     * Maps a token index to its position in operators so the parallel flag at the same position
     * can be set.
     */
    private void markOperatorResolved(int index, boolean resolved) {
        for (int i = 0, size = operators.size(); i < size; ++i) {
            if (operators.get(i).index == index) {
                operatorResolved.set(i, resolved);
                break;
            }
        }
    }

    /**
     * Records the balance just before token open, then returns the first index at or after open
     * where the running balance is back to that value, which is the matching ')'. For Round ( [a]
     * , 2 ) with open 1 the expected balance is 0; it rises to 1 at the '(' and returns to 0 at
     * index 5.
     */
    private int findMatchingClose(int open) {
        int balance = 0;
        // Placeholder until the loop reaches open.
        int expectReachBalance = -9;
        int c = tokens.size();
        for (int i = 0; i < c; i++) {
            if (i == open) {
                expectReachBalance = balance;
            }

            if (tokens.get(i).equalsIgnoreCase("(")) {
                ++balance;
            } else if (tokens.get(i).equalsIgnoreCase(")")) {
                --balance;
            }

            if (balance == expectReachBalance) {
                return i;
            }
        }

        return -1;
    }

    /**
     * The right operand is a single token when op is the last operator, when the next operator
     * already has a node or sits shallower, or when the token at op+2 is ',' or ')'. An example of
     * the last case is the '*' in Round([a]*[b],[c]+1), where a '+' follows. Otherwise buildNode
     * must build the right side as a subtree.
     */
    private boolean isRightSimple(int op, int start, int end) {
        for (int i = 0, size = operators.size(); i < size; ++i) {
            OperatorDeep info = operators.get(i);
            if (info.index == op) {
                if (i == size - 1) {
                    return true;
                } else if (operatorResolved.get(i + 1) || operators.get(i + 1).deep < info.deep) {
                    return true;
                } else {
                    return StringUtils.equalsIgnoreCaseAny(tokens.get(info.index + 2), ",", ")");
                }
            }
        }

        return false;
    }

    /**
     * Mirror of isRightSimple without the token test: the left side is one token only if op is the
     * first operator, or if the previous one already has a node or sits shallower. In [a]*[b]+[c],
     * the '+' gets a built left side because '*' is still unresolved at the same depth.
     */
    private boolean isLeftSimple(int op, int start, int end) {
        for (int i = 0, size = operators.size(); i < size; ++i) {
            OperatorDeep info = operators.get(i);
            if (info.index == op) {
                if (i == 0) {
                    return true;
                } else if (operatorResolved.get(i - 1) || operators.get(i - 1).deep < info.deep) {
                    return true;
                } else {
                    return false;
                }
            }
        }

        return false;
    }

    /**
     * Picks the root operator of tokens[start2..end] among operators without a node. It begins at
     * depth 0 and keeps the lowest type seen. Because ties use <=, the rightmost of equal priority
     * wins, which makes chains left-associative: in [X] := [a] - [b] - [c] the '-' at index 5
     * becomes the root over [a]-[b]. If nothing qualifies, it widens to the next depth, up to
     * maxDeep, then returns -1.
     */
    private int findMainOperator(int start, int start2, int end) {
        int deep = 0;
        int orderRequired = 9;
        int ret = -1;

        while (true) {
            for (int i = 0, size = operators.size(); i < size; ++i) {
                OperatorDeep info = operators.get(i);
                // Skips operators before the range or already built; since operators is in token
                // order, the first one past end ends the scan.
                if (info.index < start2 || operatorResolved.get(i)) {
                    continue;
                } else if (info.index > end) {
                    break;
                }

                if (info.deep <= deep && info.type <= orderRequired) {
                    orderRequired = info.type;
                    ret = info.index;
                }
            }

            if (deep == maxDeep) {
                break;
            } else {
                if (ret == -1) {
                    ++deep;
                } else {
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Creates the node for the operator at token op, appends it to nodes and returns "$" + its
     * guid for the caller to store as an operand. It is marked resolved before its operands are
     * looked at, so the neighbour checks and findMainOperator calls for those operands treat it as
     * a boundary.
     */
    private String buildNode(int op, int start, int end) {
        ExpressionNode node = new ExpressionNode();
        String operator = tokens.get(op);
        node.operator = operator;
        nodes.add(node);
        markOperatorResolved(op, true);

        // Binary operators: each side is either the adjacent token or the node built from the
        // token range on that side.
        if (StringUtils.equalsIgnoreCaseAny(operator, new String[]{"+", "-", "*", "/", "%", ">", "<", ">=", "<=", "=", "!="})) {
            String value1;
            if (isLeftSimple(op, start, end)) {
                value1 = tokens.get(op - 1);
                // A left neighbour that is an operator, "(" or ":=" means there is no left
                // operand, as with a unary minus, and "0" is used instead.
                if (isOperatorToken(value1) || value1.equalsIgnoreCase("(") || value1.equals(":=")) {
                    value1 = "0";
                }
            } else {
                value1 = buildNode(findMainOperator(op, start, op - 1), start, op - 1);
            }
            node.value1 = value1;
            String value2;
            if (isRightSimple(op, start, end)) {
                value2 = tokens.get(op + 1);
                // A right neighbour that is an operator or ")" means there is no right operand,
                // and "1" is used instead.
                if (isOperatorToken(value2) || value2.equalsIgnoreCase(")")) {
                    value2 = "1";
                }
            } else {
                value2 = buildNode(findMainOperator(op, op + 1, end), op + 1, end);
            }
            node.value2 = value2;

        } else if (operator.equalsIgnoreCase("Round")) {
            String value1, value2;
            // After ++op, op points at the '(' and op - 1 at the Round token, whose deep
            // findSeparator needs.
            if (tokens.get(++op).equals("(")) {
                int close = findMatchingClose(op);
                int separatePos = findSeparator(op - 1, op + 1, close - 1);

                // Exactly one token between '(' and the comma is used as is, so Round([a],2) takes
                // [a]; otherwise the first argument is built as a subtree.
                if (separatePos - op - 1 == 1) {
                    value1 = tokens.get(op + 1);
                } else {
                    value1 = buildNode(findMainOperator(op - 1, op, separatePos - 1),
                            op, separatePos - 1);
                }
                node.value1 = value1;

                // close - separatePos == 2 means exactly one token sits between the comma and ')'.
                if (close - separatePos == 2) {
                    value2 = tokens.get(separatePos + 1);
                } else {
                    value2 = buildNode(findMainOperator(op - 1, separatePos + 1, close - 1),
                            separatePos + 1, close - 1);
                }
                node.value2 = value2;
            } else {
                // Round must be followed by '('; the checked Exception escapes through sneakyThrow
                // without a throws clause.
                throw sneakyThrow(new Exception("无效的操作符分析Round"));
            }

        } else if (operator.equalsIgnoreCase("isnull")) {
            String value1, value2;
            // Same layout as Round: the first argument ends at the top-level comma, and the second
            // runs from there to the matching ')'.
            if (tokens.get(++op).equals("(")) {
                int close = findMatchingClose(op);
                int separatePos = findSeparator(op - 1, op + 1, close - 1);
                if (separatePos - op - 1 == 1) {
                    value1 = tokens.get(op + 1);
                } else {
                    value1 = buildNode(findMainOperator(op - 1, op, separatePos - 1),
                            op, separatePos - 1);
                }
                node.value1 = value1;

                if (close - separatePos == 2) {
                    value2 = tokens.get(separatePos + 1);
                } else {
                    value2 = buildNode(findMainOperator(op - 1, separatePos + 1, close - 1),
                            separatePos + 1, close - 1);
                }
                node.value2 = value2;
            } else {
                throw sneakyThrow(new Exception("无效的操作符分析isnull"));
            }
        } else if (operator.equalsIgnoreCase("IF")) {
            String value1, value2, value3;
            if (tokens.get(++op).equals("(")) {
                int close = findMatchingClose(op);
                int firstpos = findSeparator(op - 1, op + 1, close - 1);
                // The second comma is searched after the first, with the same depth rule, so
                // nested calls inside an argument do not split it.
                int secondpos = findSeparator(op - 1, firstpos + 1, close - 1);
                // For IF([a]>0,[b],[c]) at top level, the two commas sit at token offsets 5 and 7
                // from IF. [a]>0 spans three tokens and is built as a node, while [b] and [c] are
                // single tokens taken as they are.
                if (firstpos - op - 1 == 1) {
                    value1 = tokens.get(op + 1);
                } else {
                    value1 = buildNode(findMainOperator(op - 1, op + 1, firstpos - 1),
                            op + 1, firstpos - 1);
                }
                node.value1 = value1;

                if (secondpos - firstpos == 2) {
                    value2 = tokens.get(firstpos + 1);
                } else {
                    value2 = buildNode(findMainOperator(op - 1, firstpos + 1, secondpos - 1),
                            firstpos + 1, secondpos - 1);
                }
                node.value2 = value2;

                if (close - secondpos == 2) {
                    value3 = tokens.get(secondpos + 1);
                } else {
                    int main = findMainOperator(op - 1, secondpos + 1, close - 1);
                    try {
                        value3 = buildNode(main, secondpos + 1, close - 1);
                    } catch (Throwable e){
                        throw e;
                    }
                }
                node.value3 = value3;

            } else {
                throw sneakyThrow(new Exception("无效的操作符分析IF"));
            }

        }

        return "$" + node.guid;
    }

    /**
     * Null until parse has produced tokens.
     */
    public List<ExpressionNode> getExpressionNodes() {
        return nodes;
    }

    /**
     * Removes every space first; a null formulastring throws NullPointerException from replace.
     */
    public Parser(String formulastring) {
        formulastring = formulastring.replace(" ", "");
        this.formula = formulastring;
    }

    public String getFormulaString() {
        return formula;
    }

    /**
     * Stores the text as given, spaces included, unlike the constructor.
     */
    public void setFormulaString(String formula) {
        this.formula = formula;
    }

    /**
     * Runs tokenize, indexOperators and tree building in that order, each reading state the
     * previous step left. It expects the "target := expression" shape, since tokens 0 and 1 become
     * the head's value1 and operator. It returns true only when nodes holds exactly one entry more
     * than operators, that entry being the head.
     */
    public boolean parse() {
        tokenize();
        if (tokens == null || tokens.size() <= 0)
            return false;

        indexOperators();

        int indexBase = 1;

        // Scans every operator in the token list; because ":=" is not an operator, the root is
        // chosen among the expression's operators.
        int opIndex = findMainOperator(indexBase, 0, tokens.size());

        nodes = new ArrayList<ExpressionNode>();
        ExpressionNode head = new ExpressionNode();
        head.operator = tokens.get(1);
        nodes.add(head);
        head.value1 = tokens.get(0);
        // With no operator, the right side is the single token after ":=", so X:=[a] gives value2
        // "[a]".
        if (opIndex == -1) {
            head.value2 = tokens.get(2);
        } else {
            head.value2 = buildNode(opIndex, 2, tokens.size());
        }
        if (nodes.size() == operators.size() + 1) {
            return true;
        }
        return false;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at each call site, so no throws clause is needed, and
        // the erased cast lets the original exception object propagate; the RuntimeException
        // return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
