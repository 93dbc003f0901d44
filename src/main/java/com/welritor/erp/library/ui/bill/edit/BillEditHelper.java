/*
 * Static helpers that build one-row edit tables for a bill's title and content from an
 * RCPDataTable's column properties, and convert card text back into cell values. The add-row
 * builders choose each column's value in this order: a SEQUENCE numbering, then DEFAULTVALUE or
 * DEFAULTVALUE_INIT by data type, then, for content rows only, copy-above values from
 * createFieldConnMap. Relation values read from the table's RELATIONFIELDS override those. Values
 * from other tables come from INodeQuoteObserver.getContextQuoteColumnValue.
 * createContentUpdateTable instead copies one existing row into a fresh clone.
 */
package com.welritor.erp.library.ui.bill.edit;

import android.text.TextUtils;
import android.util.Pair;

import com.welritor.android.network.core.RCPDataRow;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.cellformat.CellFormatter;
import com.welritor.erp.library.cellformat.TextHelper;
import com.welritor.erp.library.helper.DataConverter;
import com.welritor.erp.library.helper.TableFormatParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillEditHelper {

	/**
	 * DateTime text is parsed as yyyy-MM-dd, where empty text gives null and malformed text throws
	 * ParseException. Boolean is true only for "1", so "0" or "" give false. Other types pass the
	 * string through.
	 */
	public static Object cardValueToDataTableCellValue(String dataType, String value) throws ParseException {
		if (TextUtils.equals("DateTime", dataType)) {
			if (TextUtils.isEmpty(value)) {
				return null;
			}
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			return format.parse(value);
		} else if (TextUtils.equals("Boolean", dataType)) {
			return TextUtils.equals(value, "1");
		}
		return value;
	}

	/**
	 * Builds the new content row on a row-less clone of mTable. Sequence numbers are computed over
	 * mTable's own rows. When mContentTable is null, no copy-above values exist, so "[COPYABOVE]"
	 * columns fall back to DEFAULTVALUE_INIT.
	 */
	public static RCPDataTable createContentAddTable(RCPDataTable mTable, RCPDataTable mContentTable, INodeQuoteObserver mQuoteObserver) {
		// Needs a non-null mQuoteObserver whenever RELATIONFIELDS holds table.field entries,
		// because the observer is called there without a check.
		HashMap<String, String> TableRelationValue = formatTableRelationFieldsValue(mTable, mQuoteObserver);
		HashMap<String, Object> mRelatedHistory = null;
		if (mContentTable != null) {
			mRelatedHistory = createFieldConnMap(mTable.TableName, mContentTable, mQuoteObserver);
		}
		RCPDataTable mContentEdit = mTable.cloneNoRow();
		RCPDataRow r1 = mContentEdit.newRow();
		for (String cname : mContentEdit.ColumnNames) {
			if (mContentEdit.isExistColExtendedPropertityKey(cname, "SEQUENCE") && mContentEdit.GetColExtendedPropertity(cname, "SEQUENCE").equals("1")) {
				int seq = BillEditHelper.getSequenceColumnNext(mTable, cname);
				r1.setCellValue(cname, seq);
			} else {
				if (mContentEdit.isExistColExtendedPropertityKey(cname, "DEFAULTVALUE")) {
					// A "[COPYABOVE]" column takes the value mapped under its exact column name,
					// and that value is null when the map has no such key.
					boolean isEqualsType = mRelatedHistory != null && TextHelper.equalsIgnoreCase(mContentEdit.GetColExtendedPropertity(cname, "DEFAULTVALUE"), "[COPYABOVE]");
					Object value;
					if (isEqualsType) {
						value = mRelatedHistory.get(cname);
					} else {
						value = BillEditHelper.getDefaultValue(mContentEdit.GetDataType(cname), mContentEdit.GetColExtendedPropertity(cname, "DEFAULTVALUE_INIT"));
					}
					r1.setCellValue(cname, value);
				} else {
					r1.setCellValue(cname, BillEditHelper.getDefaultValue(mContentEdit.GetDataType(cname), null));
				}
				// This runs last so that relation values win over defaults and copied values.
				// Sequence columns never get here.
				if (TableRelationValue != null && TableRelationValue.containsKey(cname)) {
					r1.setCellValue(cname, TableRelationValue.get(cname));
				}
			}
		}
		return mContentEdit;
	}

	/**
	 * Copies every cell of row rowIndex by column index into a one-row clone; rowIndex must name
	 * an existing row.
	 */
	public static RCPDataTable createContentUpdateTable(RCPDataTable mContentTable, int rowIndex) {
		RCPDataTable mContentEdit = mContentTable.cloneNoRow();
		int fieldCount = mContentTable.ColumnsCount();
		RCPDataRow r = mContentEdit.newRow();
		RCPDataRow currcr = mContentTable.GetDataRows().get(rowIndex);
		for (int i = 0; i < fieldCount; i++) {
			r.setCellValue(mContentEdit, i, currcr.getCellValue(mContentTable, i));
		}
		return mContentEdit;
	}

	/**
	 * Maps target field names to quoted values. It takes columns whose RELATION is "替换" and whose
	 * AIMFIELD is "Table.Field" with Table equal to tabName, ignoring case. For example, AIMFIELD
	 * "Detail.UnitPrice" with tabName "detail" stores key "UnitPrice", read from mTable's column.
	 * Without an observer, the map stays empty.
	 */
	public static HashMap<String, Object> createFieldConnMap(String tabName, RCPDataTable mTable, INodeQuoteObserver mQuoteObserver) {
		HashMap<String, Object> fieldConMap = new HashMap<String, Object>();
		int s = mTable.ColumnsCount();
		for (int i = 0; i < s; i++) {
			String relationval = mTable.GetColExtendedPropertity(i, "RELATION");
			if (!TextHelper.isEmpty(relationval) && TextHelper.equals(relationval, "替换")) {
				String aimRelation = mTable.GetColExtendedPropertity(i, "AIMFIELD");
				if (aimRelation.contains(".")) {
					// Only the first two dot-separated parts are used.
					String[] relationtables = aimRelation.split("\\.");
					if (TextHelper.equalsIgnoreCase(tabName, relationtables[0])) {
						if (null != mQuoteObserver) {
							fieldConMap.put(relationtables[1], mQuoteObserver.getContextQuoteColumnValue(mTable.TableName, mTable.GetColumnName(i)));
						}
					}
				}
			}
		}
		return fieldConMap;
	}

	/**
	 * Keeps only RELATIONFIELDS pairs that point at this table's own name, ignoring case. It maps
	 * each view field to the quoted value of the named column, and the map stays empty without an
	 * observer.
	 */
	public static HashMap<String, Object> createRelationFields(RCPDataTable mTable, INodeQuoteObserver mQuoteObserver) {
		String relationFieldStr = mTable.GetExtendedPropertity("RELATIONFIELDS");
		HashMap<String, Pair<String, String>> viewDataTableNameAndFieldNames = formatRealtionFieldQuote(relationFieldStr);
		HashMap<String, Object> viewDataFieldAndValues = new HashMap<String, Object>();
		String currTable = mTable.TableName;
		for (Map.Entry<String, Pair<String, String>> viewDataTableNameAndFieldNameEntry : viewDataTableNameAndFieldNames.entrySet()) {
			Pair<String, String> viewDataTableNameAndFieldName = viewDataTableNameAndFieldNameEntry.getValue();
			if (TextHelper.equalsIgnoreCase(viewDataTableNameAndFieldName.first, currTable)) {
				if (null != mQuoteObserver) {
					Object val = mQuoteObserver.getContextQuoteColumnValue(currTable, viewDataTableNameAndFieldName.second);
					viewDataFieldAndValues.put(viewDataTableNameAndFieldNameEntry.getKey(), val);
				}
			}
		}
		return viewDataFieldAndValues;
	}

	/**
	 * A null value becomes "0" for INT, DECIMAL and BIT and "" for any other type; a non-null
	 * value is returned as it is.
	 */
	public static String formatNodeItemValueForNull(CardInputItem item) {
		String value = item.getValue();
		if (value == null) {
			if (TextUtils.equals(item.FieldDataType, "INT") || TextUtils.equals(item.FieldDataType, "DECIMAL")) {
				value = "0";
			} else if (TextUtils.equals(item.FieldDataType, "BIT")) {
				value = "0";
			} else {
				value = "";
			}
		}
		return value;
	}

	/**
	 * Parses the bracket pairs and keeps those whose value splits into exactly two parts on ".".
	 * For example, "Q.Amount" becomes ("Q", "Amount"), while "Amount" is dropped.
	 */
	private static HashMap<String, Pair<String, String>> formatRealtionFieldQuote(String showFieldTitle) {
		HashMap<String, Pair<String, String>> quote = new HashMap<String, Pair<String, String>>();
		if (!TextHelper.isEmpty(showFieldTitle)) {
			HashMap<String, String> viewRelationFields = TableFormatParser.parseBracketPairs(showFieldTitle, ",");
			for (String viewDataField : viewRelationFields.keySet()) {
				String viewRelationField = viewRelationFields.get(viewDataField);
				String[] flowAndBillFields = viewRelationField.split("\\.");
				if (flowAndBillFields.length == 2) {
					quote.put(viewDataField, new Pair<String, String>(flowAndBillFields[0], flowAndBillFields[1]));
				}
			}
		}
		return quote;
	}

	private static HashMap<String, String> formatTableRelationFieldsValue(RCPDataTable table, INodeQuoteObserver mQuoteObserver) {
		HashMap<String, String> tableRelationValue = new HashMap<String, String>();
		String relationFieldC = table.GetExtendedPropertity("RELATIONFIELDS");
		if (!TextUtils.isEmpty(relationFieldC)) {
			List<String> relationEntitys = TableFormatParser.parseBracketItems(relationFieldC);
			for (String relationEntity : relationEntitys) {
				// An item such as "price,Detail.unitprice" stores key "PRICE" with the quoted
				// value of ("Detail", "UNITPRICE"). Items without exactly one comma or one dot are
				// skipped.
				String[] relationField = relationEntity.split(",");
				if (relationField != null && relationField.length == 2) {
					String[] nameAndField = relationField[1].split("\\.");
					if (nameAndField != null && nameAndField.length == 2) {
						String tabname = nameAndField[0];
						String fieldname = nameAndField[1].toUpperCase();
						String value = mQuoteObserver.getContextQuoteColumnValue(tabname, fieldname);
						// Keys are upper-cased, so the containsKey check in createContentAddTable
						// matches only column names written in upper case.
						tableRelationValue.put(relationField[0].toUpperCase(), value);
					}
				}
			}
		}
		return tableRelationValue;
	}

	/**
	 * Appends a new row to the caller's mTitleAddEdit. It uses the same sequence and default rules
	 * as content rows, with no copy-above or relation values, and sequences are counted over
	 * mTitleTable.
	 */
	public static void formatTitleAddTable(RCPDataTable mTitleTable, RCPDataTable mTitleAddEdit) {
		RCPDataRow r1 = mTitleAddEdit.newRow();
		for (String c : mTitleTable.ColumnNames) {

			Object value;
			if (mTitleTable.isExistColExtendedPropertityKey(c, "SEQUENCE") && mTitleTable.GetColExtendedPropertity(c, "SEQUENCE").equals("1")) {
				value = getSequenceColumnNext(mTitleTable, c);
			} else {
				if (mTitleTable.isExistColExtendedPropertityKey(c, "DEFAULTVALUE")) {
					value = BillEditHelper.getDefaultValue(mTitleTable.GetDataType(c), mTitleTable.GetColExtendedPropertity(c, "DEFAULTVALUE_INIT"));
				} else {
					value = BillEditHelper.getDefaultValue(mTitleTable.GetDataType(c), null);
				}
			}
			r1.setCellValue(c, value);
		}
	}

	/**
	 * Returns the value one column of a new row would get, using the same rule order as
	 * formatTitleAddTable.
	 */
	public static Object getDefaultValue(RCPDataTable table, String cname) {
		Object value;
		if (table.isExistColExtendedPropertityKey(cname, "SEQUENCE") && table.GetColExtendedPropertity(cname, "SEQUENCE").equals("1")) {
			value = BillEditHelper.getSequenceColumnNext(table, cname);
		} else {
			if (table.isExistColExtendedPropertityKey(cname, "DEFAULTVALUE")) {
				value = BillEditHelper.getDefaultValue(table.GetDataType(cname), table.GetColExtendedPropertity(cname, "DEFAULTVALUE_INIT"));
			} else {
				value = BillEditHelper.getDefaultValue(table.GetDataType(cname), null);
			}
		}
		return value;
	}

	/**
	 * "NEWID()" in any case gives a random UUID string for every type. DateTime gives the parsed
	 * date, or null when the text is empty or unparsable. Decimal, int and Int16 give Integer 0
	 * only when empty, and Boolean gives FALSE only when empty. In every other case the text is
	 * returned unchanged, so an int default "5" stays the String "5".
	 */
	public static final Object getDefaultValue(String type, String defaultval) {
		if (!TextUtils.isEmpty(defaultval) && defaultval.equalsIgnoreCase("NEWID()")) {
			UUID uuid = UUID.randomUUID();
			defaultval = uuid.toString();
		} else if (TextHelper.equals(type, "DateTime")) {
			if (TextHelper.isEmpty(defaultval)) {
				return null;
			} else {
				SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
				try {
					return s.parse(defaultval);
				} catch (ParseException e) {
					return null;
				}
			}
		} else if (TextHelper.equalsAny(type, new String[]{"Decimal", "int"})) {
			if (TextHelper.isEmpty(defaultval)) {
				return Integer.valueOf(0);
			}
		} else if (TextHelper.equals(type, "Int16")) {
			if (TextHelper.isEmpty(defaultval)) {
				return Integer.valueOf(0);
			}
		} else if (TextHelper.equals(type, "Boolean")) {
			if (TextHelper.isEmpty(defaultval)) {
				return Boolean.FALSE;
			}
		}
		return defaultval;
	}

	/**
	 * Returns one more than the larger of the highest parsed value in the column and the row
	 * count. For example, values 1, 5 and 2 in 3 rows give 6, and an empty or null table gives 1.
	 */
	public static int getSequenceColumnNext(RCPDataTable table, String cname) {
		if (table == null) {
			return 1;
		}
		int max = 0;
		int len = table.RowsCount();
		for (int i = 0; i < len; i++) {
			String cvalue = CellFormatter.getTypedCellText(table, i, cname);
			int currSeq = DataConverter.parseInt(cvalue);
			max = Math.max(max, currSeq);
		}
		// Counting rows as well keeps the result above the row count even when stored values are
		// low; for example, values 0 and 0 in 2 rows give 3.
		max = Math.max(max, len) + 1;
		return max;
	}

}
