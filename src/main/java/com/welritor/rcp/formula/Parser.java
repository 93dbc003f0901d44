/*
 * Turns an assignment formula written as name:=expression into a flat list of ExpressionNode
 * records, each holding one operator and its operands. parse() first tokenizes the space-stripped
 * text into bracketed field names, numbers, parentheses, commas and operator symbols.
 * collectOperators then records each operator's token index, priority and parenthesis depth, in a
 * list kept in step with a list of used flags. A root node for ":=" is built first. buildNode then
 * recursively takes, within a token range, the unused operator of lowest priority at the
 * shallowest depth, and turns its two sides, or the comma-separated arguments of Round, IF and
 * isnull, into operands. Operands are plain tokens or "$" plus a child node's guid, and tokenize
 * and collectOperators must run before any range search or boundary check.
 */
package com.welritor.rcp.formula;

import com.welritor.rcp.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import lombok.SneakyThrows;

public class Parser {

    /**
     * One operation in the parsed tree: buildNode fills operator and value1..value3, and a parent
     * refers to this node only through "$" + guid.
     */
    public class ExpressionNode {
        /**
         * Random UUID per node; this string is the only link from a parent's operand back to this
         * node, so it must stay unique within one parse.
         */
        public String guid;
        public int index;
        public String operator;
        /**
         * Left operand or first function argument: a number, a "[field]" token, the default "0",
         * or "$guid" of a child node.
         */
        public String value1;
        public String value2;
        public String value3;
        public String value4;
        public String value5;
        public String result;
        public String resultName;

        public ExpressionNode() {
            guid = UUID.randomUUID().toString();
        }
    }

    /**
     * Describes one operator token: index is its position in tokens, type is its getPriority
     * value, deep is the number of open parentheses around it. Instances are stored in token
     * order, which findNextOperator's early break depends on.
     */
    public class OperatorDeep {

        public int deep;
        public int index;
        public int type;

        public OperatorDeep(int index, int type, int deep) {
            this.index = index;
            this.type = type;
            this.deep = deep;
        }
    }

    /**
     * Root ":=" node at position 0; every node is appended before its operands are built, so a
     * parent always precedes its children.
     */
    private List<ExpressionNode> expressionNodes;
    private String formulaString;

    /**
     * Holds only operator tokens, in token order; position i here matches position i in
     * operatorUsed.
     */
    private List<OperatorDeep> operatorDeeps;

    /**
     * Marks operators already turned into nodes, so later range searches skip them and the
     * boundary checks treat them as closed-off neighbours.
     */
    private List<Boolean> operatorUsed;

    /**
     * Deepest parenthesis level of any operator; findNextOperator raises its search level up to
     * this value and no further.
     */
    private int maxDeep = 0;

    /**
     * Filled by tokenize and rewritten by collectOperators, which wraps bare field names in
     * brackets.
     */
    private List<String> tokens;

    public Parser(String formula) {
        // Spaces are removed here, so tokenize never sees a space and every character is part of a
        // token or an operator.
        this.formulaString = formula.replace(" ", "");

    }

    /**
     * Lower value means looser binding, which findNextOperator turns into being chosen as the
     * parent first; unknown tokens get -1.
     */
    private int getPriority(String op) {
        if (StringHelper.equalsIgnoreCase(op, "+", "-")) {
            return 1;
        }
        // Comparisons bind looser than + and -, which bind looser than * / %; functions bind tightest.
        if (StringHelper.equalsIgnoreCase(op, "=", "!=", ">", "<", ">=", "<=")) {
            return 0;
        }
        if (StringHelper.equalsIgnoreCase(op, "*", "/", "%")) {
            return 2;
        }
        if (StringHelper.equalsIgnoreCase(op, "ROUND", "IF", "ISNULL")) {
            return 3;
        }
        return -1;
    }

    @SneakyThrows
    private String buildNode(int index, int start, int end) {

        // The node is added and its operator flagged as used before any recursion, so the children
        // built below see this operator as a boundary and the list stays parent-first.
        ExpressionNode node = new ExpressionNode();
        String op = this.tokens.get(index);
        node.operator = op;
        expressionNodes.add(node);
        setOperatorUsed(index, true);
        String temp;
        //正常二元操作符
        if (StringHelper.equalsIgnoreCase(op, "+", "-", "*", "/", "%", ">", "<", ">=", "<=", "=", "!=")) {
            //左边是边界，看是不是括号或者操作符，如果是则左侧设置为0 否则认为是单个字段
            if (isLeftBoundary(index, start, end)) {
                // A single token sits between the boundary and the operator, so it is used
                // directly instead of building a subtree.
                temp = this.tokens.get(index - 1);
                // A leading operator, "(" or ":=" on the left, as in "-5", gives 0 as the left operand,
                // so unary minus becomes 0 - 5.
                if (isOperatorToken(temp) || temp.equalsIgnoreCase("(") || temp.equals(":="))
                    temp = "0";
            } else {
                // More than one token remains on the left, so the chosen operator of that range
                // becomes the child; for "[a]-[b]-[c]" the root is the second "-" and this range
                // holds "[a]-[b]".
                temp = this.buildNode(findNextOperator(index, start, index - 1), start, index - 1);
            }
            node.value1 = temp;
            //如果右边是边界，看是不是括号或者操作符，如果是则右侧设置为1 否则认为是单个字段
            if (isRightBoundary(index, start, end)) {
                // On the right, an operator or ")" in place of an operand is replaced by "1".
                temp = this.tokens.get(index + 1);
                if (isOperatorToken(temp) || temp.equalsIgnoreCase(")"))
                    temp = "1";
            } else {
                // Right side spans several tokens, e.g. for "[a]+[b]*[c]" the "+" recurses over
                // "[b]*[c]" and gets "$" + guid of the "*" node.
                temp = this.buildNode(findNextOperator(index, index + 1, end), index + 1, end);
            }

            node.value2 = temp;
        }
        //使用round函数，使用3个元素 ( Round 3 , 4 )
        else if (op.equalsIgnoreCase("Round")) {
            // The function name must be followed directly by "(", otherwise an Exception is
            // thrown; @SneakyThrows lets it leave this method without a throws clause.
            if (!this.tokens.get(index + 1).equals("("))
                throw new Exception("无效的操作符分析Round");
            // Example "Round([a],2)" with Round at k: "(" at k+1, "[a]" at k+2, "," at k+3, "2" at
            // k+4, ")" at k+5, so eSign is k+3 and finalESign is k+5.
            int finalESign = findClosingParen(index + 1);
            int eSign = findArgSeparator(index, index + 2, finalESign - 1);
            // A gap of 3 means exactly one token between "(" and the comma, as "[a]" above;
            // otherwise the range from the opening parenthesis up to the comma is built as a
            // subtree.
            if (eSign - index == 3) {
                temp = this.tokens.get(index + 2);
            } else {
                temp = this.buildNode(
                        findNextOperator(index,
                                (index + 1), (eSign - 1)), (index + 1), (eSign - 1));
            }
            node.value1 = temp;
            // A gap of 2 between the comma and ")" means a single second argument, as "2" in the
            // example.
            if ((finalESign - eSign) == 2) {
                temp = this.tokens.get(eSign + 1);
            } else {
                temp = this.buildNode(findNextOperator(index, (eSign + 1), (finalESign - 1)),
                        (eSign + 1), (finalESign - 1));
            }
            node.value2 = temp;
        }
        // isnull函数，使用3个元素 ( isnull , 4， 0 )
        else if (op.equalsIgnoreCase("isnull")) {
            // Same argument handling as Round: value1 is the tested operand and value2 the second
            // argument.
            if (!this.tokens.get(index + 1).equals("("))
                throw new Exception("无效的操作符分析isnull");
            int finalESign = findClosingParen(index + 1);
            int eSign = findArgSeparator(index, index + 2, finalESign - 1);
            if (eSign - index == 3) {
                temp = this.tokens.get(index + 2);
            } else {

                temp = this.buildNode(findNextOperator(index, (index + 1), (eSign - 1)),
                        (index + 1), (eSign - 1));
            }
            node.value1 = temp;
            if ((finalESign - eSign) == 2) {
                temp = this.tokens.get(eSign + 1);
            } else {
                temp = this.buildNode(findNextOperator(index, (eSign + 1), (finalESign - 1)),
                        (eSign + 1), (finalESign - 1));
            }
            node.value2 = temp;
        }
        // 三元操作符，IF函数，使用5个元素 ( if ,3 , 4 , 5 , 6 )
        else if (op.equalsIgnoreCase("IF")) {
            if (!this.tokens.get(index + 1).equals("("))
                throw new Exception("无效的操作符分析IF");
            // IF needs two top-level commas: eSign separates condition from the first branch,
            // eSign2 is searched from eSign + 1 and separates the two branches.
            int finalESign = findClosingParen(index + 1);
            int eSign = findArgSeparator(index, index + 2, finalESign - 1);
            int eSign2 = findArgSeparator(index, eSign + 1, finalESign - 1);
            // For "IF([a]>0,1,2)" the gap is 5, so the condition "[a]>0" is built as a ">" node,
            // while the gaps of 2 after each comma give value2 "1" and value3 "2".
            if ((eSign - index) == 3) {
                temp = this.tokens.get(index + 2);
            } else {
                temp = this.buildNode(
                        findNextOperator(index,
                                index + 2, eSign - 1), index + 2, eSign - 1);
            }
            node.value1 = temp;
            if ((eSign2 - eSign) == 2) {
                temp = this.tokens.get(eSign + 1);
            } else {

                temp = this.buildNode(
                        findNextOperator(index,
                                (eSign + 1), (eSign2 - 1)), (eSign + 1), (eSign2 - 1));
            }
            node.value2 = temp;
            if ((finalESign - eSign2) == 2) {
                temp = this.tokens.get(eSign2 + 1);
            } else {
                temp = this
                        .buildNode(
                                findNextOperator(index, (eSign2 + 1), (finalESign - 1)),
                                (eSign2 + 1), (finalESign - 1));
            }
            node.value3 = temp;
        }
        // The "$" prefix marks the returned operand as a node reference rather than a field or
        // number.
        return ("$" + node.guid);
    }

    /**
     * Second and third arguments are start offset and length, not an end index.
     */
    private String charsToString(char[] chars, int start, int length) {
        return new String(chars, start, length);
    }

    /**
     * Must run after tokenize and before any search, since it creates operatorDeeps, operatorUsed
     * and maxDeep that the rest of the parse reads.
     */
    private void collectOperators() {

        int size = tokens.size();
        this.operatorDeeps = new ArrayList<>(size);
        this.operatorUsed = new ArrayList<>();
        int parenDeep = 0;
        String tmp;
        for (int i = 0; i < size; i++) {
            tmp = tokens.get(i);
            // Depth changes before the operator check, so an operator inside one pair of
            // parentheses gets deep 1 and one at top level gets 0.
            if (tmp.equalsIgnoreCase("(")) {
                parenDeep++;
            } else if (tmp.equalsIgnoreCase(")")) {
                parenDeep--;
            }

            if (isOperatorToken(tmp)) {
                // 计算其优先级
                this.operatorDeeps.add(new OperatorDeep(i, getPriority(tmp), parenDeep));
                this.operatorUsed.add(false);

            } else {
                // Anything that is not an operator, bracket, comma, ":=" or a token
                // StringHelper.isNumeric accepts is taken as a field name and wrapped, e.g.
                // "price" becomes "[price]".
                if (!isAnyOf(tmp.charAt(0), '[', '(', ')', ',', ':') && !StringHelper.isNumeric(tmp)) {
                    tokens.set(i, "[" + tmp + "]");
                }
            }
        }
        int operatorSize = operatorDeeps.size();
        // maxDeep is only raised here, never lowered, so it keeps the largest depth seen by this
        // instance.
        for (int i = 0; i < operatorSize; i++) {
            int deep = operatorDeeps.get(i).deep;
            if (deep > maxDeep)
                maxDeep = deep;
        }
    }

    /**
     * Linear search by token index; an index that is not an operator changes nothing.
     */
    private void setOperatorUsed(int index, boolean status) {

        int len = operatorDeeps.size();
        for (int i = 0; i < len; i++) {
            if ((operatorDeeps.get(i).index == index)) {
                operatorUsed.set(i, status);
                break;
            }
        }
    }

    private boolean matchesChar(char ch, char op) {
        return matchesCharIgnoreCase(ch, op, true);
    }

    /**
     * With ignoreCase, an upper-case ch is compared to op - 32 and a lower-case ch to op + 32,
     * e.g. 'O' (79) matches 'o' (111 - 32); non-letters match only exactly.
     */
    private boolean matchesCharIgnoreCase(char ch, char op, boolean ignoreCase) {
        if (ch == op) return true;
        if (!ignoreCase) return false;
        if (ch >= 'A' && ch <= 'Z') {
            return ch == (op - 32);
        } else if (ch >= 'a' && ch <= 'z') {
            return ch == (op + 32);
        } else {
            return false;
        }
    }

    /**
     * True when ch equals any of the given characters; an empty list gives false.
     */
    private boolean isAnyOf(char ch, char... matches) {
        for (int i = 0; i < matches.length; i++) {
            if (ch == matches[i]) return true;
        }
        return false;
    }

    /**
     * 找右结束符
     */
    private int findClosingParen(int index) {

        // targetDeep starts at -9 so no match can occur before index is reached as long as depth
        // stays above -9; at index it takes the depth before the "(", and the first later token
        // that brings depth back to it is the matching ")". Returns -1 when unmatched.
        int deep = 0;
        int targetDeep = -9;
        int size = this.tokens.size();
        for (int i = 0; i < size; i++) {
            if (i == index) {
                targetDeep = deep;
            }
            if (this.tokens.get(i).equalsIgnoreCase("(")) {
                deep++;
            } else if (this.tokens.get(i).equalsIgnoreCase(")")) {
                deep--;
            }
            if (deep == targetDeep)
                return i;
        }
        return -1;
    }

    /**
     * Single pass over the characters; b1 marks where the current name or number starts and b2 its
     * last character, and every operator, bracket or comma first flushes that pending text as a
     * token.
     */
    private void tokenize() {
        // Leaves tokens null on empty input, which parse() reports as failure.
        if (StringHelper.isNullOrEmpty(formulaString))
            return;
        this.tokens = new ArrayList<>();
        char[] chars = formulaString.toCharArray();
        //1 开始指针
        //2 结束指针
        int b1 = 0, b2 = 0;
        // 负数前是否补了左括号
        boolean hasBracket = false;
        // 是否有等号
        boolean foundEqual = false;
        // 是否已记录当前字段的开始位置
        boolean tokenStarted = false;
        // 字符串指针
        int i = 0;
        int charsLength = chars.length;
        String temp;
        char ch;
        int m;
        while (i < charsLength) {
            ch = chars[i];
            switch (ch) {
                case '(':
                    // A one-character token leaves b2 at 0 while b1 > 0, so b2 is set to b1 to
                    // give length 1; b1 is never 0 here because recording only starts after ":=".
                    if (b1 != b2) {
                        if ((b1 > b2) && (b2 == 0))
                            b2 = b1;
                        this.tokens.add(charsToString(chars, b1, b2 - b1 + 1));
                        b1 = b2 = 0;
                        tokenStarted = false;
                    }
                    this.tokens.add("(");
                    break;
                case ')':
                    if (b1 != b2) {
                        if ((b1 > b2) && (b2 == 0))
                            b2 = b1;
                        this.tokens.add(charsToString(chars, b1, b2 - b1 + 1));
                        b1 = b2 = 0;
                        tokenStarted = false;
                    }
                    this.tokens.add(")");
                    break;
                case '[':
                    if (b1 != b2) {
                        if ((b1 > b2) && (b2 == 0))
                            b2 = b1;
                        this.tokens.add(charsToString(chars, b1, b2 - b1 + 1));
                        b2 = 0;
                    }
                    // The bracketed name is read whole at "]", so only its start is kept here and
                    // b2 is reset.
                    b1 = i;
                    tokenStarted = true;
                    break;
                case ']':
                    // Everything from "[" through "]" becomes one token, including any characters
                    // inside that might otherwise be operators.
                    temp = charsToString(chars, b1, i - b1 + 1);
                    this.tokens.add(temp);
                    // A ")" follows a bracketed field that ends a negative operand.
                    if (hasBracket) {
                        this.tokens.add(")");
                        hasBracket = false;
                    }
                    b1 = b2 = 0;
                    tokenStarted = false;
                    break;
                case ':':
                    if (b1 != b2) {
                        if ((b1 > b2) && (b2 == 0))
                            b2 = b1;
                        this.tokens.add(charsToString(chars, b1, b2 - b1 + 1));
                        b1 = b2 = 0;
                        tokenStarted = false;
                    }
                    // The target name is everything before ":", taken from position 0, since
                    // characters before ":=" are never recorded as tokens; i++ skips the "=".
                    if (chars[i + 1] == '=') {
                        temp = charsToString(chars, 0, i);
                        this.tokens.add(StringHelper.concat("[", temp, "]").toString());
                        this.tokens.add(":=");
                        b1 = 0;
                        b2 = 0;
                        i++;
                        foundEqual = true;
                    }
                    break;
                case '=':
                    if (b1 != b2) {
                        if ((b1 > b2) && (b2 == 0))
                            b2 = b1;
                        this.tokens.add(charsToString(chars, b1, b2 - b1 + 1));
                        b1 = b2 = 0;
                        tokenStarted = false;
                    }
                    // 后面跟着 ! > < : 时不单独作为等号
                    if (chars[i + 1] == '!' || chars[i + 1] == '>' || chars[i + 1] == '<'
                            || chars[i + 1] == ':') {
                        break;
                    }
                    // A plain "=" is a comparison; it first closes a pending negative-number
                    // parenthesis.
                    if (hasBracket) {
                        this.tokens.add(")");
                    }
                    hasBracket = false;
                    this.tokens.add("=");
                    break;
                case '>':
                    if (b1 != b2) {
                        if ((b1 > b2) && (b2 == 0))
                            b2 = b1;
                        this.tokens.add(charsToString(chars, b1, b2 - b1 + 1));
                        b1 = b2 = 0;
                        tokenStarted = false;
                    }
                    // Two-character operators consume the following "=" through i++ so that the
                    // "=" case never sees it.
                    if (chars[i + 1] == '=') {
                        if (hasBracket) {
                            this.tokens.add(")");
                            hasBracket = false;
                        }
                        this.tokens.add(">=");
                        i++;
                    } else {
                        if (hasBracket) {
                            this.tokens.add(")");
                            hasBracket = false;
                        }
                        this.tokens.add(">");
                    }

                    break;
                case '<':
                    if (b1 != b2) {
                        if ((b1 > b2) && (b2 == 0))
                            b2 = b1;
                        this.tokens.add(charsToString(chars, b1, b2 - b1 + 1));
                        b1 = b2 = 0;
                        tokenStarted = false;
                    }
                    if (chars[i + 1] == '=') {
                        if (hasBracket) {
                            this.tokens.add(")");
                            hasBracket = false;
                        }
                        this.tokens.add("<=");
                        i++;
                    } else {
                        if (hasBracket) {
                            this.tokens.add(")");
                            hasBracket = false;
                        }
                        this.tokens.add("<");
                    }
                    break;

                case '!':
                    if (b1 != b2) {
                        if ((b1 > b2) && (b2 == 0))
                            b2 = b1;
                        this.tokens.add(charsToString(chars, b1, b2 - b1 + 1));
                        b1 = b2 = 0;
                        tokenStarted = false;
                    }
                    // A "!" not followed by "=" adds no token.
                    if (chars[i + 1] == '=') {
                        if (hasBracket) {
                            this.tokens.add(")");
                            hasBracket = false;
                        }
                        this.tokens.add("!=");
                        i++;
                    }
                    break;
                case '+':
                    if (b1 != b2) {
                        if ((b1 > b2) && (b2 == 0))
                            b2 = b1;
                        this.tokens.add(charsToString(chars, b1, b2 - b1 + 1));
                        b1 = b2 = 0;
                        tokenStarted = false;
                    }
                    if (hasBracket) {
                        this.tokens.add(")");

                        hasBracket = false;
                    }
                    this.tokens.add("+");
                    break;
                case '-':
                    // Example "x:=[a]*-3+1": the "-" follows "*", so "(" is added and hasBracket
                    // set; the next operator, comma or "]" adds ")", giving "( - 3 )", and
                    // buildNode reads it as 0 - 3.
                    if (hasBracket) {
                        this.tokens.add(")");
                        hasBracket = false;
                    }
                    char lastChar = chars[i - 1];
                    if ((lastChar == '*') || (lastChar == '/')
                            || (lastChar == ' ')) {
                        this.tokens.add("(");
                        hasBracket = true;
                    }
                    if (b1 != b2) {
                        if ((b1 > b2) && (b2 == 0))
                            b2 = b1;
                        this.tokens.add(charsToString(chars, b1, b2 - b1 + 1));
                        b1 = b2 = 0;
                        tokenStarted = false;
                    }
                    this.tokens.add("-");
                    break;
                case '*':
                    if (b1 != b2) {
                        if ((b1 > b2) && (b2 == 0))
                            b2 = b1;
                        this.tokens.add(charsToString(chars, b1, b2 - b1 + 1));
                        b1 = b2 = 0;
                        tokenStarted = false;
                    }
                    if (hasBracket) {
                        this.tokens.add(")");

                        hasBracket = false;
                    }
                    this.tokens.add("*");
                    break;
                case '/':
                    if (b1 != b2) {
                        if ((b1 > b2) && (b2 == 0))
                            b2 = b1;
                        this.tokens.add(charsToString(chars, b1, b2 - b1 + 1));
                        b1 = b2 = 0;
                        tokenStarted = false;
                    }
                    if (hasBracket) {
                        this.tokens.add(")");
                        hasBracket = false;
                    }
                    this.tokens.add("/");
                    break;
                case '%':
                    if (b1 != b2) {
                        if ((b1 > b2) && (b2 == 0))
                            b2 = b1;
                        this.tokens.add(charsToString(chars, b1, b2 - b1 + 1));
                        b1 = b2 = 0;
                        tokenStarted = false;
                    }
                    if (hasBracket) {
                        this.tokens.add(")");
                        hasBracket = false;
                    }
                    this.tokens.add("%");
                    break;
                // Matches "Round(" with an upper-case R, "ound" in any case and an exact "("; i +=
                // 4 plus the loop's i++ leaves i on the "(" so it is tokenized normally.
                case 'R':
                    if (!(i + 5 < charsLength && matchesChar(chars[i + 1], 'o')
                            && matchesChar(chars[i + 2], 'u') && matchesChar(chars[i + 3], 'n')
                            && matchesChar(chars[i + 4], 'd') && matchesCharIgnoreCase(chars[i + 5],
                            '(', false))) {
                        // Not a function name, so the character is treated like any other name
                        // character after ":=".
                        if (foundEqual) {
                            if (!tokenStarted) {
                                b1 = i;
                                tokenStarted = true;
                            } else {
                                b2 = i;
                            }
                        }
                        break;
                    }

                    if (b1 != b2) {
                        if ((b1 > b2) && (b2 == 0))
                            b2 = b1;
                        this.tokens.add(charsToString(chars, b1, b2 - b1 + 1));
                        b1 = b2 = 0;
                        tokenStarted = false;
                    }
                    if (hasBracket) {
                        this.tokens.add(")");
                        hasBracket = false;
                    }
                    this.tokens.add("Round");
                    i += 4;
                    break;
                case 'I':
                    m = i + 1;
                    if (!(matchesChar(chars[m], 'F') && matchesCharIgnoreCase(chars[i + 2],
                            '(', false))) {
                        if (foundEqual) {
                            if (!tokenStarted) {
                                b1 = i;
                                tokenStarted = true;
                            } else {
                                b2 = i;
                            }
                        }
                        break;
                    }

                    if (b1 != b2) {
                        if ((b1 > b2) && (b2 == 0))
                            b2 = b1;
                        this.tokens.add(charsToString(chars, b1, b2 - b1));
                        b1 = b2 = 0;
                        tokenStarted = false;
                    }
                    if (hasBracket) {
                        this.tokens.add(")");
                        hasBracket = false;
                    }
                    this.tokens.add("IF");
                    i += 1;
                    break;

                case ',':
                    if (b1 != b2) {
                        if ((b1 > b2) && (b2 == 0))
                            b2 = b1;
                        this.tokens.add(charsToString(chars, b1, b2 - b1 + 1));
                        b1 = b2 = 0;
                        tokenStarted = false;
                    }
                    if (hasBracket) {
                        this.tokens.add(")");
                        hasBracket = false;
                    }
                    this.tokens.add(",");
                    break;
                // Matches lower-case "isnull" only; && stops at the first mismatch, so m advances
                // only past matching characters, and i += 5 skips "snull".
                case 'i':
                    m = i + 1;
                    if (!(chars[m++] == 's' && chars[m++] == 'n'
                            && chars[m++] == 'u' && chars[m++] == 'l'
                            && chars[m++] == 'l')) {
                        if (foundEqual) {
                            if (!tokenStarted) {
                                b1 = i;
                                tokenStarted = true;
                            } else {
                                b2 = i;
                            }
                        }
                        break;
                    }

                    if (b1 != b2) {
                        if ((b1 > b2) && (b2 == 0))
                            b2 = b1;
                        this.tokens.add(charsToString(chars, b1, b2 - b1 + 1));
                        b1 = b2 = 0;
                        tokenStarted = false;
                    }
                    if (hasBracket) {
                        this.tokens.add(")");
                        hasBracket = false;
                    }
                    this.tokens.add("isnull");
                    i += 5;
                    break;
                default:
                    // Characters before ":=" are not recorded; after it, the first one sets b1 and
                    // later ones move b2.
                    if (foundEqual) {
                        if (!tokenStarted) {
                            b1 = i;
                            tokenStarted = true;
                        } else {
                            b2 = i;
                        }
                    }
                    break;

            }
            i++;
        }
        // Flushes the name or number that ends the formula, since no delimiter follows it.
        if (b1 != b2) {
            if ((b1 > b2) && (b2 == 0))
                b2 = b1;
            this.tokens.add(charsToString(chars, b1, b2 - b1 + 1));
        }
    }

    /**
     * Left side is a single token when this is the first operator, or the previous operator is
     * already used, or the previous operator lies at shallower depth, meaning a "(" sits between
     * them.
     */
    private boolean isLeftBoundary(int index, int start, int end) {
        int len = operatorDeeps.size();
        OperatorDeep op;
        for (int i = 0; i < len; i++) {
            op = (operatorDeeps.get(i));
            if ((op.index == index)) {
                if (i == 0)
                    return true;
                return ((operatorUsed.get(i - 1)) || ((operatorDeeps.get(i - 1)).deep < op.deep));
            }
        }
        return false;
    }

    /**
     * Only these strings count as operators; ":=", parentheses and commas do not.
     */
    private boolean isOperatorToken(String tmp) {
        return StringHelper.equals(tmp, "Round", "IF", "+", "-", "*",
                "/", "%", "=", ">", "<", ">=", "<=", "!=", "isnull");
    }

    /**
     * Starts at -1, so a comma directly inside a function's own parentheses gets the same value as
     * the function's deep from collectOperators; e.g. "," in "Round([a],2)" at top level yields 0.
     * Each call rescans from token 0.
     */
    private int getParenDepth(int index) {
        int parenDeep = -1;
        int size = tokens.size();
        String s;
        for (int i = 0; i < size; i++) {
            s = tokens.get(i);
            if (s.equalsIgnoreCase("(")) {
                parenDeep++;
            }
            if (s.equalsIgnoreCase(")")) {
                parenDeep--;
            }
            if (i == index) {
                return parenDeep;
            }
        }
        return -1;
    }

    /**
     * Returns the recorded parenthesis depth of the operator at this token index, or -1 if none.
     */
    private int getOperatorDeep(int index) {
        for (OperatorDeep op : this.operatorDeeps) {
            if (op.index == index) {
                return op.deep;
            }
        }
        return -1;
    }

    /**
     * Right side is a single token when this is the last operator, the next one is used, the next
     * one lies at shallower depth (a ")" between), or the token two places on is "," or ")".
     */
    private boolean isRightBoundary(int index, int start, int end) {
        int j;
        int len = operatorDeeps.size();
        OperatorDeep op;
        for (int i = 0; i < len; i++) {
            op = (operatorDeeps.get(i));
            if ((op.index == index)) {
                if (i == len - 1)
                    return true;
                j = operatorUsed.get(i + 1) ? 1 : -1;
                if (j != -1)
                    return true;
                if ((operatorDeeps.get(i + 1).deep < op.deep))
                    return true;
                else if (StringHelper.equalsIgnoreCase(tokens.get(op.index + 2), ",",
                        ")")) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Finds the first comma between eSign and finalESign that sits at the function's own level;
     * commas in nested calls have higher depth and are skipped, and -1 means none in range.
     */
    private int findArgSeparator(int index, int eSign, int finalESign) {
        String tmp;
        int parenDeep = getOperatorDeep(index);
        int size = tokens.size();
        for (int i = 0; i < size; i++) {
            if (i >= eSign) {
                if (i > finalESign)
                    return -1;
                tmp = tokens.get(i);
                if (tmp.equalsIgnoreCase(",")) {
                    if (getParenDepth(i) == parenDeep)
                        return i;
                }
            }
        }
        return -1;
    }

    /**
     * Tries levels 0 to maxDeep and returns the first level that yields a result; at each level an
     * unused operator in [start, end] at that depth or shallower with the lowest type wins.
     */
    private int findNextOperator(int forwardOperator, int start, int end) {
        int deep = 0;
        int resultIndex = -1;
        int typePrio = 9;

        while (true) {
            int size = this.operatorDeeps.size();
            OperatorDeep opDeep;
            for (int i = 0; i < size; i++) {
                opDeep = this.operatorDeeps.get(i);

                if (opDeep.index < start)
                    continue;
                if (this.operatorUsed.get(i))
                    continue;
                if (opDeep.index > end)
                    break;
                // "<=" lets a later operator of equal priority replace an earlier one, so
                // "[a]-[b]+[c]" picks "+" as parent and groups left to right.
                if (opDeep.deep <= deep) {
                    if ((opDeep.type <= typePrio)) {
                        typePrio = opDeep.type;
                        resultIndex = opDeep.index;
                    }
                }
            }
            // Returns -1 when no unused operator lies in the range at any level.
            if (deep != this.maxDeep) {
                deep++;
                if (resultIndex == -1)
                    continue;
                return resultIndex;
            }
            return resultIndex;
        }
    }

    /**
     * Null until parse() gets past tokenizing.
     */
    public List<ExpressionNode> getExpressionNodes() {
        return this.expressionNodes;
    }

    public String getFormulaString() {
        return this.formulaString;
    }

    /**
     * Returns true only when every operator became one node besides the root, i.e. node count
     * equals operator count plus one.
     */
    public boolean parse() {

        this.tokenize();
        if (this.tokens == null || (this.tokens.size() <= 0)) {
            return false;
        }
        this.collectOperators();
        // Example "x:=[a]+[b]*[c]": operators are "+" (type 1) and "*" (type 2), both at depth 0,
        // so "+" is chosen as the top of the expression.
        int next = findNextOperator(1, 0, this.tokens.size());
        this.expressionNodes = new ArrayList<>();
        ExpressionNode node = new ExpressionNode();
        // tokens[0] is the bracketed target and tokens[1] the ":=" produced by tokenize.
        String op = this.tokens.get(1);
        node.operator = op;
        this.expressionNodes.add(node);

        node.value1 = this.tokens.get(0);
        // With no operators the expression is the single token after ":=", as "5" in "x:=5".
        node.value2 = next == -1 ? this.tokens.get(2) : this.buildNode(next, 2, this.tokens.size());
        if (this.expressionNodes.size() == (this.operatorDeeps.size() + 1)) {
            return true;
        }
        return false;
    }

    /**
     * Stores the text as given; the constructor's space removal is not applied to it before a
     * later parse().
     */
    public void setFormulaString(String formulaString) {
        this.formulaString = formulaString;
    }

}
