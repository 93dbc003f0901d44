/*
 * Builds spannable text in which each map entry becomes an image-span bubble, plus helpers for
 * field codes and colon-separated time strings. Trailing '#' characters on a field code choose the
 * bubble style in createBubbleSpan, and buildNamedBubbles strips them from the shown label. Each
 * bubble is drawn over a two-character placeholder followed by a space. The time helpers parse
 * loosely, turn bad parts into 0 and zero-pad each part.
 */
package com.welritor.erp.library.ui.input;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Pair;

import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ui.components.DataSelectBubble;

import java.util.LinkedHashMap;
import java.util.Map;

public class DataSelectBubbleUtils {
    /**
     * Entries are read in the LinkedHashMap's insertion order. With showAllInBubble, key and value
     * are joined with no separator and given the normal style. Otherwise the text is "key:value",
     * styled by the field code's trailing hashes. A null or empty map returns an empty builder.
     */
    public static SpannableStringBuilder buildKeyValueBubbles(LinkedHashMap<String, Pair<CharSequence, CharSequence>> dataFields, boolean showAllInBubble) {
        SpannableStringBuilder allBubbleText = new SpannableStringBuilder("");
        if (dataFields != null && dataFields.size() > 0) {
            CharSequence bubbleText = "";
            for (Map.Entry<String, Pair<CharSequence, CharSequence>> entry : dataFields.entrySet()) {
                String fieldCode = entry.getKey();
                Pair<CharSequence, CharSequence> kv = entry.getValue();
                // An empty separator is skipped by concatWithSeparator, so key and value end up
                // side by side.
                bubbleText = concatWithSeparator(kv.first, kv.second, showAllInBubble ? "" : ":");
                DataSelectBubble.BubbleImageSpan span;
                if (!showAllInBubble) {
                    span = DataSelectBubbleUtils.createBubbleSpan(fieldCode, bubbleText);
                } else {
                    span = DataSelectBubble.createBubbleImageSpan(bubbleText, LayoutIds.layout_data_select_bubble, Drawables.data_select_bubble_normal, Integer.MIN_VALUE);
                }
                // A null span adds no placeholder and no space, so that entry leaves no trace in
                // the text.
                if (span != null) {
                    allBubbleText.append("<<");
                    // The span covers the two placeholder characters just appended. For example,
                    // the first bubble spans 0 to 2 and the space makes the length 3; the second
                    // bubble then spans 3 to 5.
                    allBubbleText.setSpan(span, allBubbleText.length() - 2, allBubbleText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    allBubbleText.append(" ");
                }
            }
        }
        return allBubbleText;
    }

    /**
     * The longest suffix is tested first, since a key ending in "####" also ends in "###" and
     * "##". For example, "qty###" gets the blue drawable and "qty#" falls through to normal.
     * Styled bubbles pass 0xFF212121 and normal ones pass Integer.MIN_VALUE. A null key throws.
     */
    public static DataSelectBubble.BubbleImageSpan createBubbleSpan(String key, CharSequence text) {
        // The number of trailing '#' characters on the key selects the bubble style.
        int layoutResId;
        int drawableResId;
        int bgColorValue;
        if (key.endsWith("####")) {
            layoutResId = LayoutIds.layout_data_select_bubble;
            drawableResId = Drawables.data_select_bubble_error;
            bgColorValue = 0xFF212121;
        } else if (key.endsWith("###")) {
            layoutResId = LayoutIds.layout_data_select_bubble;
            drawableResId = Drawables.data_select_bubble_blue;
            bgColorValue = 0xFF212121;
        } else if (key.endsWith("##")) {
            layoutResId = LayoutIds.layout_data_select_bubble;
            drawableResId = Drawables.data_select_bubble_primary;
            bgColorValue = 0xFF212121;
        } else {
            layoutResId = LayoutIds.layout_data_select_bubble;
            drawableResId = Drawables.data_select_bubble_normal;
            bgColorValue = Integer.MIN_VALUE;
        }
        return DataSelectBubble.createBubbleImageSpan(text, layoutResId, drawableResId, bgColorValue);
    }

    /**
     * A null separator is skipped, so the result is key followed directly by value.
     */
    private static CharSequence concatPair(CharSequence key, CharSequence value) {
        return concatWithSeparator(key, value, null);
    }

    /**
     * The separator is appended only when it is neither null nor empty.
     */
    private static CharSequence concatWithSeparator(CharSequence key, CharSequence value, String separator) {
        SpannableStringBuilder result = new SpannableStringBuilder();
        result.append(key);
        if (!TextUtils.isEmpty(separator)) {
            result.append(separator);
        }
        result.append(value);
        return result;
    }

    /**
     * Pads only values below 10, so 7 becomes "07" and 12 stays "12".
     */
    private static String padTwoDigits(int value) {
        if (value < 10) {
            return "0" + value;
        }
        return String.valueOf(value);
    }

    /**
     * Example: 9, 5 and 30 give "09:05:30".
     */
    public static String formatTime(int hour, int minute, int second) {
        return String.format("%s:%s:%s", padTwoDigits(hour), padTwoDigits(minute), padTwoDigits(second));
    }

    /**
     * "9:5:30" becomes "09:05:30". Null, empty, or anything that does not split into exactly three
     * parts gives "00:00:00". A non-numeric part becomes 00.
     */
    public static String normalizeTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            String[] timeSplit = time.split("\\:");
            if (timeSplit != null && timeSplit.length == 3) {
                int hour = parseIntSafe(timeSplit[0]);
                int minute = parseIntSafe(timeSplit[1]);
                int second = parseIntSafe(timeSplit[2]);
                return formatTime(hour, minute, second);
            }
        }
        return formatTime(0, 0, 0);
    }

    /**
     * The shown label uses the field code with its trailing hashes removed, but the style still
     * comes from the original code. For example, "qty##" with value 5 gives "#qty#5" in the normal
     * style when showAllInBubble is true. Otherwise it gives "qty:5" in the primary style.
     */
    public static SpannableStringBuilder buildNamedBubbles(LinkedHashMap<String, CharSequence> data, boolean showAllInBubble) {
        SpannableStringBuilder allBubbleText = new SpannableStringBuilder("");
        if (data != null && data.size() > 0) {
            CharSequence bubbleText = "";
            for (Map.Entry<String, CharSequence> entry : data.entrySet()) {
                String fieldCode = entry.getKey();
                if (showAllInBubble) {
                    bubbleText = concatPair(String.format("#%s#", DataSelectBubbleUtils.stripTrailingHashes(fieldCode)), entry.getValue());
                } else {
                    bubbleText = concatWithSeparator(DataSelectBubbleUtils.stripTrailingHashes(fieldCode), entry.getValue(), ":");
                }
                DataSelectBubble.BubbleImageSpan span;
                if (!showAllInBubble) {
                    span = DataSelectBubbleUtils.createBubbleSpan(fieldCode, bubbleText);
                } else {
                    span = DataSelectBubble.createBubbleImageSpan(bubbleText, LayoutIds.layout_data_select_bubble, Drawables.data_select_bubble_normal, Integer.MIN_VALUE);
                }
                if (span != null) {
                    allBubbleText.append("<<");
                    allBubbleText.setSpan(span, allBubbleText.length() - 2, allBubbleText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    allBubbleText.append(" ");
                }
            }
        }
        return allBubbleText;
    }

    /**
     * Returns false for null.
     */
    public static boolean endsWithHash(String value) {
        return value != null && value.endsWith("#");
    }

    /**
     * "qty###" becomes "qty" and "###" becomes "". Null or empty input returns "".
     */
    public static String stripTrailingHashes(String fieldCode) {
        if (TextUtils.isEmpty(fieldCode)) {
            return "";
        }
        String result = fieldCode;
        while (result.endsWith("#")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * Null, empty or non-numeric input returns 0. Integer.parseInt does not trim, so " 5" also
     * gives 0. A two-character string with a leading zero loses it, so "08" is parsed as "8".
     */
    public static int parseIntSafe(String value) {
        if (!TextUtils.isEmpty(value)) {
            String trimmed = value;
            if (trimmed.length() == 2 && trimmed.startsWith("0")) {
                trimmed = trimmed.substring(1, 2);
            }
            try {
                return Integer.parseInt(trimmed);
            } catch (NumberFormatException ignored) {
                return 0;
            }
        }
        return 0;
    }
}
