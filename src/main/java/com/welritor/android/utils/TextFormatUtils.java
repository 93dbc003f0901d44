/*
 * Builds styled Android text from strings carrying a small set of HTML-like tags, and from plain
 * fragments that each get a boxed background span. replaceTags runs fixed passes chosen by bit
 * flags: line breaks on a plain StringBuilder, then bold, color, link and box tags on one
 * SpannableStringBuilder. Each pass cuts its tags out of the text, records start and end offsets
 * of the enclosed content, and attaches spans after its loop. Spans from earlier passes are real
 * spans, so SpannableStringBuilder shifts them as later passes delete tag text. Any exception
 * during parsing drops all styling and returns the input unchanged.
 */
package com.welritor.android.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.Log;

import com.welritor.android.log.FileLog;
import com.welritor.android.ui.Components.CustomTextSpan;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextFormatUtils {

    /**
     * Bit flags for replaceTags, combined with |; FLAG_TAG_ALL is 31, the sum 1+2+4+8+16, so it
     * turns on every pass.
     */
    public static final int FLAG_TAG_BR = 1;
    public static final int FLAG_TAG_BOLD = 1 << 1;
    public static final int FLAG_TAG_COLOR = 1 << 2;
    public static final int FLAG_TAG_URL = 1 << 3;
    public static final int FLAG_TAG_SPAN = 1 << 4;
    public static final int FLAG_TAG_ALL = 31;

    /**
     * Appends each text in order and covers exactly the characters just appended with a span of
     * the same colors and style; for "ab" and "c" the spans cover [0,2) and [2,3).
     */
    public static SpannableStringBuilder createTextSpans(int textColor, int fillColor, CustomTextSpan.BackgroundStyle style, String... texts) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        for (String text : texts) {
            stringBuilder.append(text);
            // A new span object per piece is needed because setting an already attached span
            // object again moves it instead of adding a second one.
            stringBuilder.setSpan(new CustomTextSpan(textColor, fillColor, style), stringBuilder.length() - text.length(), stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return stringBuilder;
    }

    /**
     * 将文本中的HTML标签转换为Spannable, 标签支持换行,加粗,字体颜色,URL和盒子样式.<br>
     * 换行:<code>&lt;br&gt;</code><br>
     * 加粗:<code>&lt;b&gt;字体&lt;/b&gt;</code><br>
     * 字体颜色:<code>&lt;c#FF0000&gt;字体&lt;/c#&gt;</code><br>
     * 字体颜色(兼容前期格式):<code>&lt;c0xFF0000&gt;字体&lt;/c0x&gt;</code><br>
     * URL:<code>&lt;a href=http://www.people.com.cn&gt;People Daliy&lt;/a&gt;</code><br>
     * 盒子样式（以区域背景色显示）:<code>&lt;span#<code>背景色<code>|@</code>区域色<code>|@</code>样式<code>&gt;字体&lt;/span&gt;</code><br>
     * <pre>
     * 其中：
     * <li>背景色为颜色值,<code>#FF0000</code><code>0xFF0000</code>两种形式.</li>
     * <li>区域色为颜色值,<code>#FF0000</code><code>0xFF0000</code>两种形式.</li>
     * <li>样式值为0<code>填充</code>,1<code>描边</code>.</li>
     * </pre>
     *
     * @param text 原始文本,包含HTML标签
     * @return 转换为Spannable的文本
     */
    public static SpannableStringBuilder replaceTags(String text) {
        return replaceTags(text, FLAG_TAG_ALL);
    }

    /**
     * 将文本中的HTML标签转换为Spannable, 标签支持换行,加粗,字体颜色,URL和盒子样式.<br>
     * 换行:<code>&lt;br&gt;</code><br>
     * 加粗:<code>&lt;b&gt;字体&lt;/b&gt;</code><br>
     * 字体颜色:<code>&lt;c#FF0000&gt;字体&lt;/c#&gt;</code><br>
     * 字体颜色(兼容前期格式):<code>&lt;c0xFF0000&gt;字体&lt;/c0x&gt;</code><br>
     * URL:<code>&lt;a href=http://www.people.com.cn&gt;People Daliy&lt;/a&gt;</code><br>
     * 盒子样式（以区域背景色显示）:<code>&lt;span#<code>背景色<code>|@</code>区域色<code>|@</code>样式<code>&gt;字体&lt;/span&gt;</code><br>
     * <pre>
     * 其中：
     * <li>背景色为颜色值,<code>#FF0000</code><code>0xFF0000</code>两种形式.</li>
     * <li>区域色为颜色值,<code>#FF0000</code><code>0xFF0000</code>两种形式.</li>
     * <li>样式值为0<code>填充</code>,1<code>描边</code>.</li>
     * </pre>
     *
     * @param htmlCode 原始文本,包含HTML标签
     * @param tag_flag 需要替换的标签
     * @return 转换为Spannable的文本
     */
    public static SpannableStringBuilder replaceTags(String htmlCode, int tag_flag) {
        try {
            StringBuilder stringBuilder = new StringBuilder(htmlCode);
            if ((tag_flag & FLAG_TAG_BR) != 0) {
                int index;

                // Both <br> and <br/> become a single newline; each loop searches again from the
                // start until no tag of that form remains.
                while ((index = stringBuilder.indexOf("<br>")) != -1) {
                    stringBuilder.replace(index, index + 4, "\n");
                }
                while ((index = stringBuilder.indexOf("<br/>")) != -1) {
                    stringBuilder.replace(index, index + 5, "\n");
                }
            }

            SpannableStringBuilder stringBuilderReturn = new SpannableStringBuilder(stringBuilder);

            if ((tag_flag & FLAG_TAG_BOLD) != 0) {
                ArrayList<Integer> boldIndecies = new ArrayList<>();
                int boldTagIndex;
                // Each turn removes the first remaining <b>, then the first </b> after that cut;
                // offsets are taken after removal, so "a<b>bc</b>" becomes "abc" with the pair 1
                // and 3, spanning "bc".
                while ((boldTagIndex = stringBuilderReturn.toString().indexOf("<b>")) != -1) {
                    stringBuilderReturn.replace(boldTagIndex, boldTagIndex + 3, "");
                    int boldLastTagIndex;
                    // If no </b> remains, the next <b> stands in as the closing tag; with neither,
                    // the index is -1 and replace throws, sending the call to the catch below.
                    if ((boldLastTagIndex = stringBuilderReturn.toString().indexOf("</b>")) == -1) {
                        boldLastTagIndex = stringBuilderReturn.toString().indexOf("<b>");
                    }
                    stringBuilderReturn.replace(boldLastTagIndex, boldLastTagIndex + 4, "");
                    boldIndecies.add(boldTagIndex);
                    boldIndecies.add(boldLastTagIndex);
                }
                // Offsets are stored flat as start,end pairs, so pair a sits at indices 2a and
                // 2a+1.
                for (int a = 0; a < boldIndecies.size() / 2; a++) {
                    StyleSpan bold = new StyleSpan(Typeface.BOLD);
                    stringBuilderReturn.setSpan(bold, boldIndecies.get(a * 2), boldIndecies.get(a * 2 + 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            if ((tag_flag & FLAG_TAG_COLOR) != 0) {
                ArrayList<Integer> colorIndecies = new ArrayList<>();
                int colorTagIndex;
                // For <c#FF0000>red</c#> only the two characters "<c" are cut, leaving "#FF0000>",
                // so the substring up to > keeps the # that Color.parseColor expects; an unknown
                // color string throws and ends in the catch.
                while ((colorTagIndex = stringBuilderReturn.toString().indexOf("<c#")) != -1) {
                    stringBuilderReturn.replace(colorTagIndex, colorTagIndex + 2, "");
                    int close = stringBuilderReturn.toString().indexOf(">", colorTagIndex);
                    int colorVal = Color.parseColor(stringBuilderReturn.toString().substring(colorTagIndex, close));
                    stringBuilderReturn.replace(colorTagIndex, close + 1, "");
                    int colorLastTagIndex = stringBuilderReturn.toString().indexOf("</c#>");
                    stringBuilderReturn.replace(colorLastTagIndex, colorLastTagIndex + 5, "");
                    // Each tag adds a start,end,color triple, read back below at 3a, 3a+1 and
                    // 3a+2.
                    colorIndecies.add(colorTagIndex);
                    colorIndecies.add(colorLastTagIndex);
                    colorIndecies.add(colorVal);
                }
                for (int a = 0; a < colorIndecies.size() / 3; a++) {
                    ForegroundColorSpan span = new ForegroundColorSpan(colorIndecies.get(a * 3 + 2));
                    stringBuilderReturn.setSpan(span, colorIndecies.get(a * 3), colorIndecies.get(a * 3 + 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The list is reused for the 0x form; the # spans are already attached, so
                // clearing loses nothing.
                colorIndecies.clear();
                while ((colorTagIndex = stringBuilderReturn.toString().indexOf("<c0x")) != -1) {
                    // Unlike the # pass, all four characters "<c0x" are cut, and the closing tag
                    // </c0x> is six characters long.
                    stringBuilderReturn.replace(colorTagIndex, colorTagIndex + 4, "");
                    int close = stringBuilderReturn.toString().indexOf(">", colorTagIndex);
                    long colorVal;
                    // Hex without prefix; six digits such as "FF0000" get full alpha, eight digits
                    // such as "FFFF0000" keep their own alpha.
                    colorVal = parseHexColor(stringBuilderReturn.toString().substring(colorTagIndex, close));
                    int colorIntVal = (int) colorVal;
                    stringBuilderReturn.replace(colorTagIndex, close + 1, "");
                    int colorLastTagIndex = stringBuilderReturn.toString().indexOf("</c0x>");
                    stringBuilderReturn.replace(colorLastTagIndex, colorLastTagIndex + 6, "");
                    colorIndecies.add(colorTagIndex);
                    colorIndecies.add(colorLastTagIndex);
                    colorIndecies.add(colorIntVal);
                }
                for (int a = 0; a < colorIndecies.size() / 3; a++) {
                    ForegroundColorSpan span = new ForegroundColorSpan(colorIndecies.get(a * 3 + 2));
                    stringBuilderReturn.setSpan(span, colorIndecies.get(a * 3), colorIndecies.get(a * 3 + 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            if ((tag_flag & FLAG_TAG_URL) != 0) {
                ArrayList<Integer> urlIndecies = new ArrayList<>();
                ArrayList<String> urls = new ArrayList<>();
                // Matches an optional scheme among http, https, ftp, rtsp and mms, then :// and a
                // run of characters excluding whitespace, commas and a few quote, bracket and
                // punctuation characters.
                Pattern p = Pattern.compile("((https|http|ftp|rtsp|mms)?:\\/\\/)[^\\s,^('|\")]+");
                int urlTagIndex;
                // Any text starting with <a counts as a link tag; the opening tag up to > is
                // searched for the first URL match, and when none is found the raw tag text itself
                // becomes the link target.
                while ((urlTagIndex = stringBuilderReturn.toString().indexOf("<a")) != -1) {
                    int indexEnd = stringBuilderReturn.toString().indexOf(">", urlTagIndex);
                    String url = stringBuilderReturn.toString().substring(urlTagIndex, indexEnd + 1);
                    Matcher matcher = p.matcher(url);
                    if (matcher.find()) {
                        url = matcher.group();
                    }
                    urls.add(url);
                    stringBuilderReturn.replace(urlTagIndex, indexEnd + 1, "");
                    int urlLastTagIndex = stringBuilderReturn.toString().indexOf("</a>");
                    stringBuilderReturn.replace(urlLastTagIndex, urlLastTagIndex + 4, "");
                    urlIndecies.add(urlTagIndex);
                    urlIndecies.add(urlLastTagIndex);
                }
                for (int a = 0; a < urlIndecies.size() / 2; a++) {
                    // urls grows in step with urlIndecies, one URL per start,end pair, so
                    // urls.get(a) belongs to pair a.
                    URLSpan span = new URLSpan(urls.get(a));
                    stringBuilderReturn.setSpan(span, urlIndecies.get(a * 2), urlIndecies.get(a * 2 + 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            if ((tag_flag & FLAG_TAG_SPAN) != 0) {
                ArrayList<Integer> spanIndecies = new ArrayList<>();
                ArrayList<String> spanContent = new ArrayList<>();
                int spanTagIndex;
                while ((spanTagIndex = stringBuilderReturn.toString().indexOf("<span")) != -1) {
                    int indexEnd = stringBuilderReturn.toString().indexOf(">", spanTagIndex);
                    // Skips the five characters "<span", so <span#FF0000|@0xFFFFFF|@1> stores
                    // "#FF0000|@0xFFFFFF|@1", and a bare <span> stores an empty string.
                    String span = stringBuilderReturn.toString().substring(spanTagIndex + 5, indexEnd);
                    spanContent.add(span);
                    stringBuilderReturn.replace(spanTagIndex, indexEnd + 1, "");
                    int spanLastTagIndex = stringBuilderReturn.toString().indexOf("</span>");
                    stringBuilderReturn.replace(spanLastTagIndex, spanLastTagIndex + 7, "");
                    spanIndecies.add(spanTagIndex);
                    spanIndecies.add(spanLastTagIndex);
                }

                for (int a = 0; a < spanIndecies.size() / 2; a++) {
                    // Splits on the literal separator |@, giving fill color, text color and style
                    // in that order for the example above.
                    String[] values = spanContent.get(a).split("\\|@");

                    // Defaults used whenever the tag does not carry exactly three values.
                    int fillColor = 0xff212121;
                    int textColorColor = 0xffeeeeee;
                    CustomTextSpan.BackgroundStyle style = CustomTextSpan.BackgroundStyle.FILL;

                    if (values.length == 3) {
                        Log.e("TextFormatUtils", values[0] + "***" + values[1] + "***" + values[2]);
                        // A value starting with # goes to Color.parseColor; any other value has
                        // its first two characters, expected to be 0x, dropped before
                        // parseHexColor.
                        fillColor = values[0].startsWith("#") ? Color.parseColor(values[0]) : parseHexColor(values[0].substring(2));
                        textColorColor = values[1].startsWith("#") ? Color.parseColor(values[1]) : parseHexColor(values[1].substring(2));
                        // Only the exact text "0" selects FILL; "1" or any other value selects
                        // BORDER.
                        style = TextUtils.equals("0", values[2]) ? CustomTextSpan.BackgroundStyle.FILL : CustomTextSpan.BackgroundStyle.BORDER;
                    }
                    CustomTextSpan span = new CustomTextSpan(textColorColor, fillColor, style);
                    stringBuilderReturn.setSpan(span, spanIndecies.get(a * 2), spanIndecies.get(a * 2 + 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            }

            return stringBuilderReturn;
        } catch (Exception e) {
            FileLog.e("welritor", e);
            Log.e("TextFormatUtils", e.toString());
        }
        return new SpannableStringBuilder(htmlCode);
    }

    /**
     * Parses as a long so eight hex digits fit; "FF0000" becomes 0xFFFF0000, while "80FF0000"
     * keeps 0x80 in the alpha byte after the int cast keeps the low 32 bits.
     */
    private static int parseHexColor(String hex) {
        long value = Long.parseLong(hex, 16);
        if (hex.length() == 6) {
            value |= 0xFF000000L;
        }
        return (int) value;
    }
}
