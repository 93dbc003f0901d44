/*
 * Groups a list into a map keyed by Character by handing it to AlphabetGrouper.groupByInitial. The
 * extractor depends on the item type: PairSecondExtractor for integer-string pairs and
 * MenuNameExtractor for menu models.
 */
package com.welritor.erp.library.helper;

import android.util.Pair;

import com.welritor.erp.library.model.MenuModel;

import java.util.List;
import java.util.Map;

public class InitialIndexUtils {
    public static Map<Character, List<Pair<Integer, String>>> groupByInitial(List<Pair<Integer, String>> models) {
        AlphabetGrouper<Pair<Integer, String>> grouper = new AlphabetGrouper<>();
        return grouper.groupByInitial(models, new PairSecondExtractor());
    }

    public static Map<Character, List<MenuModel>> groupMenusByInitial(List<MenuModel> menuModels) {
        AlphabetGrouper<MenuModel> grouper = new AlphabetGrouper<>();
        return grouper.groupByInitial(menuModels, new MenuNameExtractor());
    }
}
