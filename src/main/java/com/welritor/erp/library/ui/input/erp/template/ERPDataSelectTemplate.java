/*
 * Data-selection template for an ERP lookup. It keeps the selected entries as an ordered key list
 * plus a key-to-Item map, and renders them joined by commas. setValue registers an observer on the
 * item, so later value changes reach changeValue, which rebuilds placeholder Items from the raw
 * string. refreshData sends a RefreshDataSelect request and returns its request code; the
 * callbacks hand the table to a RefreshDataDelegate. setDataTable then turns rows into Items, and
 * setItems writes the joined keys back to the item.
 */
package com.welritor.erp.library.ui.input.erp.template;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.www.XConnectionManager;
import com.welritor.erp.library.cellformat.CellFormatter;
import com.welritor.erp.library.helper.DataConverter;
import com.welritor.erp.library.helper.TableFormatParser;
import com.welritor.erp.library.protocol.FacadeProtocol2;
import com.welritor.erp.library.protocol.ProtocolSender;
import com.welritor.erp.library.cloud.CloudConfigCache;
import com.welritor.erp.library.cloud.CloudRequests.RequestBuilder;
import com.welritor.erp.library.ui.bill.edit.CardInputItem;
import com.welritor.erp.library.ui.bill.edit.QuoteUtils;
import com.welritor.erp.library.ui.card.input.CardInputDataSelectPreference;
import com.welritor.erp.library.ui.card.input.CardInputUtils;
import com.welritor.erp.library.ui.input.erp.pages.ValuePage;
import com.welritor.rcp.utils.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ERPDataSelectTemplate extends BaseInputTemplate implements ValuePage {
    /**
     * Supplies quoted column values for refreshData and getExtras. refreshData calls it without a
     * null check, so it must be set before a refresh.
     */
    public ERPDataSelectTemplate.QuoteProvider quoteProvider;

    /**
     * Parsed from SelectOther by setValue; it is null when SelectOther is empty.
     */
    private HashMap<String, String> otherValues;
    /**
     * keyList keeps order and can hold duplicates. itemMap holds one Item per key, so a duplicated
     * key maps to the last Item stored under it.
     */
    private final HashMap<String, Item> itemMap = new HashMap<>();
    private final List<String> keyList = new ArrayList<>();

    /**
     * Serves as the facade key for both request paths and is what getType returns.
     */
    private final String facadeName;

    public ERPDataSelectTemplate() {
        // Uses "facade_app" as the facade name.
        this("facade_app");
    }

    public ERPDataSelectTemplate(String facadeName) {
        this.facadeName = facadeName;
    }

    /**
     * Columns 0, 1 and 2 supply code, name and text. A table with fewer columns leaves the missing
     * parts as empty strings.
     */
    private Item createItem(RCPDataTable tableData, int currentRow) {
        String code = "";
        String name = "";
        String text = "";

        int columnCount = tableData.ColumnNames.size();
        if (columnCount >= 1) {
            code = CellFormatter.getCellValueText(tableData, currentRow, 0);
        }
        if (columnCount >= 2) {
            name = CellFormatter.getCellValueText(tableData, currentRow, 1);
        }
        if (columnCount >= 3) {
            text = CellFormatter.getCellValueText(tableData, currentRow, 2);
        }

        return new Item(code, name, text);
    }

    private String formatItem(Item item) {
        return item == null ? "" : item.formatDisplay(value.SelectShowType);
    }

    /**
     * Rebuilds the selection from a raw value string, using each key as the code, name and text of
     * a placeholder Item. In list mode "A,B" gives keys A and B, and null gives none. Otherwise
     * the whole string becomes the single key, including null or a string containing commas.
     */
    final void changeValue(String str) {
        keyList.clear();
        itemMap.clear();
        if (isAllowEmpty()) {
            String[] keys = (str == null) ? new String[]{} : str.split(",");
            for (String key : keys) {
                keyList.add(key);
                itemMap.put(key, new Item(key, key, key));
            }
        } else {
            keyList.add(str);
            itemMap.put(str, new Item(str, str, str));
        }
    }

    /**
     * Appends a comma after every key and cuts the last one, so keys A and B give "A,B" and an
     * empty list gives "".
     */
    private String joinKeys() {
        StringBuilder builder = new StringBuilder();
        for (String key : keyList) {
            builder.append(key);
            builder.append(",");
        }
        String tmp = builder.toString();
        return !TextUtils.isEmpty(tmp) ? tmp.substring(0, tmp.length() - 1) : tmp;
    }

    /**
     * The filter is the item's current value. QUOTECOLUMNS is added only when the quote provider
     * returns a non-empty Bundle, converted to a map and serialised to JSON with Gson.
     */
    public int refreshData(Context context, final CardInputDataSelectPreference.RefreshDataDelegate refreshDelegate) {
        HashMap<String, Object> params = new HashMap<>();

        params.put("DATASELECTTYPE", value.SelectSourceCode);
        params.put("ERPSELECTTYPE", value.SelectType);
        params.put("FILTER", value.getValue());

        String[] valueColumnNames = QuoteUtils.setupQuoteColumns(value.SelectQuoteColumns);
        Bundle valueExtras = quoteProvider.onCreateQuoteValue(valueColumnNames);
        if (valueExtras != null && valueExtras.size() > 0) {
            params.put("QUOTECOLUMNS", new Gson().toJson(DataConverter.bundleToMap(valueExtras)));
        }

        // The generated class GUID serves as the request code and is also returned to the caller.
        int classGuid = XConnectionManager.getInstance().generateClassGuid();
        // An ERP API key goes through RequestBuilder with RefreshDataCallback, which expects a
        // JSON node. Any other facade goes through FacadeProtocol2 with RefreshTableCallback,
        // which expects a ready RCPDataTable.
        if (CloudConfigCache.isErpApiKey(facadeName)) {
            RequestBuilder builder = new RequestBuilder(facadeName);
            builder.setHandlerName("CloudBaseFacade");
            builder.setQueryType("RefreshDataSelect");
            builder.putArgs(params);
            builder.execute(classGuid, new RefreshDataCallback(this, refreshDelegate));
        } else {
            FacadeProtocol2 protocol2 = FacadeProtocol2.createForKey(facadeName, "CloudBaseFacade", "RefreshDataSelect", params);
            ProtocolSender.sendWithRequestCode(context, facadeName, classGuid, protocol2, new
                    RefreshTableCallback(this, refreshDelegate));
        }
        return classGuid;
    }

    public void setDataTable(RCPDataTable tableData) {
        // A null table counts as zero rows.
        int rowCount = tableData == null ? 0 : tableData.RowsCount();

        List<Item> items = new ArrayList<>();
        // Single-entry mode keeps only the first row, and list mode keeps every row. With no rows
        // setItems is skipped, so the current selection and the item's value stay as they were.
        if (!isAllowEmpty()) {
            if (rowCount > 0) {
                items.add(createItem(tableData, 0));
            }
        } else {
            for (int currentRow = 0; currentRow < rowCount; currentRow++) {
                items.add(createItem(tableData, currentRow));
            }
        }
        if (items.size() > 0) {
            setItems(items);
        }
    }

    @Override
    public void setValue(CardInputItem value) {
        super.setValue(value);
        // Each call adds another observer, which routes the item's later value changes into
        // changeValue.
        value.addCardInputItemObserver(new TemplateValueObserver(this));

        // Replaces the key, name and enabled flag copied by the base setValue with ColName, the
        // formatted card title and isEnable.
        setKey(value.ColName);
        setName(CardInputUtils.formatCardInputTitle(value));
        setEnable(value.isEnable);

        // This must follow super.setValue, because parseOtherMap and changeValue read the stored
        // value.
        this.otherValues = parseOtherMap();
        changeValue(value.getValue());
    }

    public void setQuoteProvider(ERPDataSelectTemplate.QuoteProvider provider) {
        this.quoteProvider = provider;
    }

    public void setItems(List<Item> items) {
        itemMap.clear();
        keyList.clear();
        if (items != null) {
            for (Item item : items) {
                // SelectTextBoxType picks which part of each Item serves as its key, and the
                // joined keys are then written back with changeValueFromCard.
                String key = item.getValueByType(value.SelectTextBoxType);
                itemMap.put(key, item);
                keyList.add(key);
            }
        }
        String key = joinKeys();
        value.changeValueFromCard(key);
    }

    @Override
    public Bundle getExtras() {
        // Without a quote provider the extras are an empty Bundle, not null.
        if (quoteProvider != null) {
            String[] quoteColumns = QuoteUtils.setupQuoteColumns(getQuoteColumns());
            return quoteProvider.onCreateQuoteValue(quoteColumns);
        }
        return new Bundle();
    }

    @Override
    public int getInputType() {
        return 100;
    }

    @Override
    public boolean isAllowEmpty() {
        // SelectType 2 switches on list mode: changeValue splits the value on commas, and
        // setDataTable keeps every row instead of only the first.
        return value.SelectType == 2;
    }

    @Override
    public String getType() {
        return facadeName;
    }

    @Override
    public HashMap<String, String> getValues() {
        return otherValues;
    }

    @Override
    public String getValue3() {
        return value.SelectSourceCode;
    }

    @Override
    public CharSequence getDisplayText() {
        // Keys missing from itemMap render as empty strings. With show type "0" and items whose
        // texts are "X" and "Y", the result is "X,Y".
        StringBuilder builder = new StringBuilder();
        for (String key : keyList) {
            builder.append(formatItem(itemMap.get(key)));
            builder.append(",");
        }
        String tmp = builder.toString();
        return !TextUtils.isEmpty(tmp) ? tmp.substring(0, tmp.length() - 1) : tmp;
    }

    public String getQuoteColumns() {
        return value.SelectQuoteColumns;
    }

    public HashMap<String, String> parseOtherMap() {
        String other = value.SelectOther;
        // SelectOther is upper-cased before parseBracketPairs splits it with a comma separator;
        // null or empty input gives null.
        return !StringHelper.isNullOrEmpty(other) ? TableFormatParser.parseBracketPairs(other.toUpperCase(), ",") : null;
    }

    public interface QuoteProvider {
        Bundle onCreateQuoteValue(String[] valueColumnNames);
    }

    /**
     * Immutable code, name and text triple. writeToParcel writes the fields in that order, and the
     * Parcel constructor reads them back in the same order.
     */
    public final static class Item implements Parcelable {

        public static final Creator<ERPDataSelectTemplate.Item>
                CREATOR = new ItemCreator();
        public final String text;

        public final String name;

        public final String code;

        public Item(String code, String name, String text) {
            this.code = code;
            this.name = name;
            this.text = text;
        }

        protected Item(Parcel in) {
            code = in.readString();
            name = in.readString();
            text = in.readString();
        }

        /**
         * Show type "0" shows only the text. Any other show type gives the text followed by the
         * name in parentheses: text "Widget" and name "W1" give "Widget(W1)", and an empty text
         * gives "(W1)".
         */
        public String formatDisplay(String showType) {
            if (TextUtils.equals("0", showType)) {
                return TextUtils.isEmpty(text) ? "" : text;
            } else {
                StringBuilder builder = new StringBuilder();
                if (!TextUtils.isEmpty(text)) {
                    builder.append(text);
                }
                if (!TextUtils.isEmpty(name)) {
                    builder.append("(");
                    builder.append(name);
                    builder.append(")");
                }
                return builder.toString();
            }
        }

        /**
         * Types "0", "1" and "2" pick text, name and code. Any other type, including null, gives
         * "", so all such Items share the key "" in setItems.
         */
        public String getValueByType(String type) {
            if (TextUtils.equals(type, "0")) {
                return text;
            }
            if (TextUtils.equals(type, "1")) {
                return name;
            }
            if (TextUtils.equals(type, "2")) {
                return code;
            }
            return "";
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code);
            dest.writeString(name);
            dest.writeString(text);
        }

    }
}
