/*
 * Turns the server's filter expression into filter items and builds one card preference per item
 * on a screen. It later reads those preferences back for validation and for the search values.
 * init parses the expression, keeps the item list and calls addPreferences. checkValueSafe2 and
 * getFilterValues then look each top-level item up again by its key, so the keys set here link
 * parsing to reading. A date-range item also owns begin and end preferences keyed with "_begin"
 * and "_end" suffixes, which the range preference and its change listener look up by the same
 * suffixes.
 */
package com.welritor.erp.library.ui.bill.filter;

import android.content.Context;
import android.text.TextUtils;

import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.erp.library.model.FilterValue;
import com.welritor.erp.library.ui.bill.BillDisplayMode;
import com.welritor.erp.library.ui.card.CardPreference;
import com.welritor.erp.library.ui.card.CardPreferenceCategory;
import com.welritor.erp.library.ui.card.CardPreferenceManager;
import com.welritor.erp.library.ui.card.CardPreferenceScreen;
import com.welritor.erp.library.ui.card.filter.FilterDatePreference;
import com.welritor.erp.library.ui.card.filter.IFilterPreference;
import com.welritor.rcp.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BillFilterManager {
    CardPreferenceManager preferenceManager;
    private BillDisplayMode billFragment;

    private String sourceCode;
    private String expression;

    private List<FilterItem> items;

    public BillFilterManager(CardPreferenceManager preferenceManager) {
        this.preferenceManager = preferenceManager;
    }

    /**
     * Type codes map to preferences as follows: 0 a single date, 1 a date range, 2 a lookup list,
     * 4 a data-select picker, and any other number a text field. Each preference is keyed by its
     * item's fragment.
     */
    private void addPreferences(CardPreferenceScreen preferenceScreen, List<FilterItem> items) {
        Context ctx = preferenceManager.getContext();
        for (FilterItem item : items) {
            CardPreference pref;
            switch (item.type) {
                case 0: {
                    pref = new DateFilterPreference(ctx);
                    pref.setTitle(item.title);
                    pref.setKey(item.fragment);
                    break;
                }
                case 1: {
                    // date range: a category holding the range selector and its begin/end dates
                    CardPreferenceCategory category = new CardPreferenceCategory(ctx);
                    category.setTitle(item.title);
                    // The category gets its own "_group" key so it does not clash with the
                    // selector, which takes the bare fragment key.
                    category.setKey(item.fragment + "_group");
                    preferenceScreen.addPreference(category);

                    DateRangeFilterPreference dateRangePreference = new DateRangeFilterPreference(ctx);
                    dateRangePreference.setTitle(item.title);
                    dateRangePreference.setKey(item.fragment);
                    dateRangePreference.bindData(item.value);
                    category.addPreference(dateRangePreference);

                    // parseItem adds the begin child first and the end child second, so these
                    // fixed indexes match the items it builds.
                    FilterItem begin = item.children.get(0);
                    CardPreference beginDatePreference = new FilterDatePreference(ctx);
                    beginDatePreference.setTitle(begin.title);
                    beginDatePreference.setKey(begin.fragment);
                    category.addPreference(beginDatePreference);

                    FilterItem end = item.children.get(1);
                    CardPreference endDatePreference = new FilterDatePreference(ctx);
                    endDatePreference.setTitle(end.title);
                    endDatePreference.setKey(end.fragment);
                    category.addPreference(endDatePreference);
                    // The category was already added to the screen above, so this skips the shared
                    // addPreference at the end of the loop.
                    continue;
                }
                case 4: {
                    DataSelectFilterPreference dataSelectFilterPreference = new DataSelectFilterPreference(preferenceManager.getActivity(),
                            new FragmentManagerDelegate(this));
                    dataSelectFilterPreference.setTitle(item.title);
                    dataSelectFilterPreference.setKey(item.fragment);
                    dataSelectFilterPreference.setDataSelectType(item.value);
                    pref = dataSelectFilterPreference;
                    break;
                }
                case 2: {
                    BillLookUpFilterPreference lookupFilterPreference = new BillLookUpFilterPreference(ctx);
                    lookupFilterPreference.setTitle(item.title);
                    lookupFilterPreference.setKey(item.fragment);
                    lookupFilterPreference.bindData(item.value);
                    pref = lookupFilterPreference;
                    break;
                }
                // Config types 3, 5 and any unknown code land here, and the resulting preference
                // reports type 6.
                default:
                    TextFilterPreference textFilterPreference = new TextFilterPreference(ctx);
                    textFilterPreference.setTitle(item.title);
                    textFilterPreference.setKey(item.fragment);
                    textFilterPreference.setDialogTitle(item.title);
                    pref = textFilterPreference;
                    break;
            }
            preferenceScreen.addPreference(pref);
        }
    }

    private List<FilterItem> parseItems(String items) {
        List<FilterItem> result = new ArrayList<>();
        // The match is non-greedy, so each bracket pair becomes one item and a value cannot
        // contain "]". For example, "[d,Date,0][st,Status,2,Open|1;Closed|2]" yields two items.
        Pattern itemPattern = Pattern.compile("\\[(.*?)\\]");
        Matcher matcher = itemPattern.matcher(items);
        while (matcher.find()) {
            result.add(parseItem(matcher.group(1)));
        }
        return result;
    }

    // item is written as "key,title,type[,value]"
    private FilterItem parseItem(String item) {
        if (TextUtils.isEmpty(item)) {
            throw new NullPointerException("过滤配置项为空");
        }
        // Fields are split on commas, so a value cannot contain a comma. For example,
        // "st,Status,2,Open|1;Closed|2" gives key "st", title "Status", type 2 and value
        // "Open|1;Closed|2". Fewer than three fields, or a non-numeric type, throws here, and init
        // catches it.
        String[] parts = item.split(",");
        String fragment = parts[0];
        String title = parts[1];
        int type = Integer.parseInt(parts[2]);
        // A range item ignores any fourth field. It gets two date children with fixed titles and
        // the suffixed keys that the range preferences look up.
        if (type == 1) {
            FilterItem dateRangeItem = FilterItem.create(fragment, title, type, null);
            dateRangeItem.addChild(FilterItem.create(fragment + "_begin", "起始日期", 0, null));
            dateRangeItem.addChild(FilterItem.create(fragment + "_end", "结束日期", 0, null));
            return dateRangeItem;
        } else {
            return FilterItem.create(fragment, title, type, parts.length >= 4 ? parts[3] : null);
        }
    }

    // returns 0 on success, 1 when there is no filter expression, 2 when there is no source or parsing failed
    public int init(CardPreferenceScreen preferenceScreen, String filterSource, String filterName, String filterExpression) {
        // Source and expression are stored before any check, so the getters reflect the last call
        // even when it returns 1 or 2.
        this.setSourceCode(filterSource);
        this.expression = filterExpression;
        if (StringHelper.isNullOrEmpty(filterSource)) {
            return 2;
        }
        if (StringHelper.isNullOrEmpty(filterExpression)) {
            return 1;
        } else {
            try {
                items = parseItems(filterExpression);
                addPreferences(preferenceScreen, items);
                return 0;
            } catch (Exception ex) {
                MessageUtils.showToast(getContext(), ex.toString());
                return 2;
            }
        }
    }

    protected CardPreference findPreference(String key) {
        return preferenceManager.findPreference(key);
    }

    /**
     * Checks only top-level items, so for a date range the selector's checkValueSafe covers the
     * begin and end dates. Stops at the first failure, skips keys without an IFilterPreference,
     * and returns true when nothing was parsed.
     */
    public boolean checkValueSafe2() {
        if (items != null) {
            for (FilterItem item : items) {
                CardPreference preference = findPreference(item.fragment);
                if (preference instanceof IFilterPreference) {
                    IFilterPreference filterPreference = (IFilterPreference) preference;
                    if (!filterPreference.checkValueSafe()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public BillDisplayMode getBillFragment() {
        return billFragment;
    }

    protected void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    protected Context getContext() {
        return preferenceManager.getContext();
    }


    public String getSourceCode() {
        return sourceCode;
    }

    /**
     * Returns one value per top-level item, in config order. A date range contributes a single
     * value that holds its selection and both dates.
     */
    public List<FilterValue> getFilterValues() {
        List<FilterValue> result = new ArrayList<>();
        if (items != null) {
            for (FilterItem item : items) {
                CardPreference preference = findPreference(item.fragment);
                if (preference instanceof IFilterPreference) {
                    result.add(((IFilterPreference) preference).getFilterValue());
                }
            }
        }
        return result;
    }

    public String getExpression() {
        return expression;
    }
}
