package com.welritor.erp.library.ui.recycler.item;

/**
 * Row shown while a page is loading.
 */
public class LoadingItem {
}
