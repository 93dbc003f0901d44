/*
 * Orders strings in descending natural order by swapping the compareTo arguments, so "b" sorts
 * before "a". A null argument throws NullPointerException.
 */
package com.welritor.erp.library.config2;

import java.util.Comparator;

final class ReverseStringComparator implements Comparator<String> {

    @Override
    public int compare(String o1, String o2) {
        return compareReversed(o1, o2);
    }

    public int compareReversed(String str1, String str2) {
        return str2.compareTo(str1);
    }
}
