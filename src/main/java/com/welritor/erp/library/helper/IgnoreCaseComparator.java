/*
 * Compares two character sequences case-insensitively, char by char after Character.toLowerCase.
 * It returns the gap between the first differing chars, or else the length difference: "abC" vs
 * "ABD" gives 'c' - 'd' = -1, and "ab" vs "abc" gives -1.
 */
package com.welritor.erp.library.helper;

public class IgnoreCaseComparator {
    public static int compareIgnoreCase(CharSequence first, CharSequence second) {
        int firstLength = first.length();
        int secondLength = second.length();
        int minLen = firstLength < secondLength ? firstLength : secondLength;
        for (int i = 0, j = 0; i < minLen; i++, j++) {
            char a = first.charAt(i);
            char b = second.charAt(j);
            a = Character.toLowerCase(a);
            b = Character.toLowerCase(b);
            if (a != b) {
                return a - b;
            }
        }
        return firstLength - secondLength;
    }
}
