/*
 * Static helpers that classify a CardInputItem by its type flags and build a card title. The
 * isXxxCard checks compare FieldDataType, or read isSelect for data-select cards.
 * formatCardInputTitle builds a spanned title: it strips trailing hashes from Caption, prefixes a
 * red asterisk for required items, and colors the caption text by the enabled state.
 */
package com.welritor.erp.library.ui.card.input;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.welritor.erp.library.config2.ThemeColors;
import com.welritor.erp.library.ui.bill.edit.CardInputItem;
import com.welritor.erp.library.ui.input.DataSelectBubbleUtils;

public class CardInputUtils {
    /**
     * be equals("BIT", item.FieldDataType)
     */
    public static final boolean isBitCard(CardInputItem item) {
        return TextUtils.equals("BIT", item.FieldDataType);
    }

    /**
     * DataSelect
     */
    public static final boolean isDataSelectCard(CardInputItem item) {
        return item.isSelect;
    }

    /**
     * be equals("DATE", item.FieldDataType)
     */
    public static final boolean isDateCard(CardInputItem item) {
        return TextUtils.equals("DATE", item.FieldDataType);
    }

    /**
     * be equals("LOOKUP", item.FieldDataType)
     */
    public static final boolean isLookUpCard(CardInputItem item) {
        return TextUtils.equals("LOOKUP", item.FieldDataType);
    }
    public static CharSequence formatCardInputTitle(CardInputItem item) {
        String baseTitle = DataSelectBubbleUtils.stripTrailingHashes(item.Caption);
        String displayTitle = baseTitle;
        // Required items get an asterisk and a tab in front of the caption.
        if (item.isMust) {
            displayTitle = "*\t" + baseTitle;
        }
        // start is the length of the prefix: 2 when the item is required and 0 otherwise. For the
        // caption "Qty" the display title is "*\tQty" and start is 2.
        int start = displayTitle.length() - baseTitle.length();
        SpannableString spannableString = new SpannableString(displayTitle);
        if (item.isMust) {
            ForegroundColorSpan mustColorSpan = new ForegroundColorSpan(0xFFFF0000);
            // Only the asterisk at position 0 is colored opaque red.
            spannableString.setSpan(mustColorSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        ForegroundColorSpan titleColorSpan;
        if (item.isEnable) {
            titleColorSpan = new ForegroundColorSpan(ThemeColors.textPrimary);
        } else {
            // Disabled items use black at half opacity; enabled items use the theme's primary text
            // color. Either color covers only the caption part, from start to the end.
            titleColorSpan = new ForegroundColorSpan(0x80000000);
        }
        spannableString.setSpan(titleColorSpan, start, displayTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
