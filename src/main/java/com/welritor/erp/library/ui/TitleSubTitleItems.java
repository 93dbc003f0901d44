/*
 * Holds a title list and a subtitle list. A null argument becomes a new empty list, so neither
 * final field is ever null.
 */
package com.welritor.erp.library.ui;

import java.util.ArrayList;
import java.util.List;

public class TitleSubTitleItems {
    public final List<String> titleItems;
    public final List<String> subTitleItems;

    public TitleSubTitleItems(List<String> titles, List<String> subTitles) {
        titleItems = (titles == null) ? new ArrayList<String>() : titles;
        subTitleItems = (subTitles == null) ? new ArrayList<String>() : subTitles;
    }
}
