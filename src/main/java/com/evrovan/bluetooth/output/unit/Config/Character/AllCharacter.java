/*
 * Converts between raw text and a readable form in which control characters and the space are
 * written by name, with tokens separated by spaces.
 */
package com.evrovan.bluetooth.output.unit.Config.Character;

public class AllCharacter {

    /**
     * Position j holds the name for character code j, so CR at index 13 stands for code 13 and SP
     * at index 32 for a space; only codes 0 to 32 have names.
     */
    public static final String[] myAllCharacter = {"NUL", "SOH", "STX", "ETX",
            "EOT", "ENQ", "ACK", "BEL", "BS", "TH", "LF", "VT", "FF", "CR",
            "SO", "SI", "DLE", "DC1", "DC2", "DC3", "DC4", "NAK", "SYN", "TB",
            "CAN", "EM", "SUB", "ESC", "FS", "GS", "RS", "US", "SP"};

    /**
     * 以字符串形势显示所有的字符数组
     *
     * @param charChart 所有字符用" "分割后的SendChar数据
     * @return 返回以字符串方式显示的所有字符
     */
    public static String GetAllChart(String charChart) {
        String ShowText = "";

        String temp = charChart; // 将每条指令都用空格分开

        String[] s = temp.split(" "); // 将NUL之类替换成正常文本

        for (int i = 0; i < s.length; i++) {
            boolean recover = false;

            // A token equal to the name at index j becomes the character with code j, so CR
            // becomes (char) 13; any other token, such as A, is copied as is.
            for (int j = 0; j < myAllCharacter.length; j++)
                if (s[i].equals(myAllCharacter[j])) {
                    ShowText = ShowText + (char) j;
                    recover = true;
                }

            // 如果没有被替换就Show自身
            if (!recover)
                ShowText = ShowText + s[i];
        }

        return ShowText;
    }

    /**
     * 将字符数组 转化为特定格式的数据
     *
     * @param allText 整数值的字符数组
     * @return 转化后的字符传数据
     */
    public static String GetAllText(String allText) {
        char[] c = allText.toCharArray();

        String temp = "";

        for (int i = 0; i < c.length; i++) {
            boolean isSee = false;
            // A code below 33 is written as its name, so "A\r" gives "A CR".
            for (int j = 0; j < myAllCharacter.length; j++)
                if (c[i] == j) {
                    temp = temp + myAllCharacter[j] + " ";
                    isSee = true;
                }

            // 不是标准显示字符
            if (!isSee)
                temp = temp + c[i] + " ";
        }

        return temp.trim();
    }
}
