/*
 * Files items into buckets keyed by the letters A to Z, kept in sorted order by the TreeMap. An
 * item goes under the first character of its key after that key passes through
 * BillBriefSuccessListener.convert.
 */
package com.welritor.erp.library.helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AlphabetGrouper<T> {
    private Map<Character, List<T>> createAlphabetBuckets(){
        Map<Character, List<T>> ret = new TreeMap<Character, List<T>>();
        char[] alphas = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
        for (char p : alphas) {
            ret.put(p, new ArrayList<T>());
        }
        return ret;
    }

    public Map<Character, List<T>> groupByInitial(List<T> names, KeyExtractor<T> keyExtractor) {
        final BillBriefSuccessListener pinyinConvertor = new BillBriefSuccessListener();
        Map<Character, List<T>> ret = createAlphabetBuckets();
        for (T name : names) {
            String s = pinyinConvertor.convert(keyExtractor.extractKey(name));
            // Items whose converted key is empty are skipped. Only uppercase A to Z have buckets,
            // so a key starting with "a" or "1" also leaves the item out.
            if (s.length() == 0) {
                continue;
            }
            char firstChar = s.charAt(0);
            List<T> bucket = ret.get(firstChar);
            if (bucket != null) {
                bucket.add(name);
            }
        }
        return ret;
    }
}
