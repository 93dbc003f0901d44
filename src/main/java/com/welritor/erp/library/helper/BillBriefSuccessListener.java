/*
 * Spells text in upper-case pinyin without tones, using pinyin4j, one character at a time. The
 * output format is set once in the constructor and reused by every convert call.
 */
package com.welritor.erp.library.helper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Converts text to upper-case pinyin: each Chinese character becomes its first reading, other
 * characters are kept (upper-cased).
 */
class BillBriefSuccessListener {
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    BillBriefSuccessListener() {
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    String convert(String text) {
        StringBuilder builder = new StringBuilder();
        // A null input returns an empty string.
        if (text == null) {
            return "";
        }
        for (char c : text.toCharArray()) {
            String[] readings = null;
            try {
                // When a character has several readings, only the first is used. Characters with
                // no reading, such as digits or Latin letters, give null and go to the else
                // branch, and so does a format exception, which is swallowed.
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination ignored) {
            }
            if (readings != null && readings.length > 0) {
                builder.append(readings[0]);
            } else {
                // For example, "a中1" becomes "AZHONG1".
                builder.append(Character.toUpperCase(c));
            }
        }
        return builder.toString();
    }
}
