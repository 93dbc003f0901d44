/*
 * Supplies the string key that AlphabetGrouper uses to place each item in a bucket.
 */
package com.welritor.erp.library.helper;

public interface KeyExtractor<T> {
    String extractKey(T item);
}
