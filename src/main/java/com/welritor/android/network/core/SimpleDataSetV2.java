/*
 * Binds SimpleDataSetBase to SimpleDataTableV2, so its tables also carry column extras.
 */
package com.welritor.android.network.core;

public class SimpleDataSetV2 extends SimpleDataSetBase<SimpleDataTableV2> {
}
