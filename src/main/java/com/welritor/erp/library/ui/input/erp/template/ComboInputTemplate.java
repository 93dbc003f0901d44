/*
 * Drop-down template whose options come from the item's ComboString. setValue parses that string
 * into two parallel lists: option values and display texts. getOptions exposes the texts,
 * getOption maps a position back to its value, and getDisplayText maps the current value to its
 * text by the shared index.
 */
package com.welritor.erp.library.ui.input.erp.template;

import android.text.TextUtils;

import com.welritor.erp.library.helper.TableFormatParser;
import com.welritor.erp.library.ui.bill.edit.CardInputItem;
import com.welritor.erp.library.ui.input.erp.pages.OptionsPage;

import java.util.ArrayList;
import java.util.List;

public class ComboInputTemplate extends BaseInputTemplate implements OptionsPage {

    private final List<String> optionValues = new ArrayList<>();

    private final List<String> optionTexts = new ArrayList<>();

    // Each item is "value,text" or "value,text,prefix"; other forms are skipped.
    private void parseComboString(String comboString) {
        // These locals shadow the fields. They are built in full first, then copied in by
        // setOptions, which clears the old lists before filling them.
        ArrayList<String> optionValues = new ArrayList<>();
        ArrayList<String> optionTexts = new ArrayList<>();
        if (!TextUtils.isEmpty(comboString)) {
            List<String> items = TableFormatParser.parseBracketItems(comboString);
            for (String item : items) {
                String[] itemValues = item.split(",");
                if (itemValues.length == 2) {
                    optionValues.add(itemValues[0]);
                    optionTexts.add(itemValues[1]);
                } else if (itemValues.length == 3) {
                    optionValues.add(itemValues[0]);
                    // For a three-part item the third part is shown before the second, so
                    // "7,Red,R" yields value "7" and text "R / Red".
                    String name = String.format("%s / %s", itemValues[2], itemValues[1]);
                    optionTexts.add(name);
                }
            }
            setOptions(optionValues, optionTexts);
        } else {
            // An empty ComboString clears both lists.
            setOptions(null, null);
        }
    }

    @Override
    public String getOption(int position) {
        return optionValues.get(position);
    }

    @Override
    public void setValue(CardInputItem value) {
        super.setValue(value);
        parseComboString(value == null ? "" : value.ComboString);
    }

    public void setOptions(ArrayList<String> optionValues, ArrayList<String> optionTexts) {
        this.optionValues.clear();
        // Null or empty input leaves the list empty. Index alignment between values and texts
        // depends on both lists being built from the same items.
        if (optionValues != null && optionValues.size() > 0) {
            this.optionValues.addAll(optionValues);
        }
        this.optionTexts.clear();
        if (optionTexts != null && optionTexts.size() > 0) {
            this.optionTexts.addAll(optionTexts);
        }
    }

    @Override
    public List<String> getOptions() {
        return optionTexts;
    }

    @Override
    public int getInputType() {
        return 105;
    }

    @Override
    public CharSequence getDisplayText() {
        String optionValue = value.getValue();
        // A value not found in the list falls back to position 0, so the first option's text acts
        // as the default display.
        int position = optionValues.indexOf(optionValue);
        if (position < 0) {
            position = 0;
        }
        return optionTexts.get(position);
    }
}
