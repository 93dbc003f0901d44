/*
 * Binds SimpleDataSetBase to SimpleDataTable as its table type.
 */
package com.welritor.android.network.core;

public class SimpleDataSet extends SimpleDataSetBase<SimpleDataTable> {
}
