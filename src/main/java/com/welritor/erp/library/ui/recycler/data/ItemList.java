package com.welritor.erp.library.ui.recycler.data;

import java.util.LinkedList;

/**
 * The rows of a multi-type list, in display order; any object whose class has a registered
 * provider.
 */
public class ItemList extends LinkedList<Object> {
}
