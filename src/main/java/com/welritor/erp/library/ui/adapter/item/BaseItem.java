package com.welritor.erp.library.ui.adapter.item;

/**
 * Common supertype of the items shown in the multi-type lists.
 */
public class BaseItem {
}
