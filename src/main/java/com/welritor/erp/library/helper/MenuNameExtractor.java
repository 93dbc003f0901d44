/*
 * KeyExtractor that keys each MenuModel by its name field, so AlphabetGrouper can group menus by
 * name.
 */
package com.welritor.erp.library.helper;

import com.welritor.erp.library.model.MenuModel;

final class MenuNameExtractor implements KeyExtractor<MenuModel>{
    public String getName(MenuModel model){
        return model.name;
    }

    @Override
    public String extractKey(MenuModel item) {
        return getName(item);
    }
}
