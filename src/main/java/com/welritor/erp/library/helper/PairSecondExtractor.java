/*
 * KeyExtractor that keys an Integer/String pair by its second, String element, letting
 * AlphabetGrouper group such pairs by text.
 */
package com.welritor.erp.library.helper;

import android.util.Pair;

final class PairSecondExtractor implements KeyExtractor<Pair<Integer, String>>{
    public String getSecond(Pair<Integer, String> pair){
        return pair.second;
    }

    @Override
    public String extractKey(Pair<Integer, String> item) {
        return getSecond(item);
    }
}
