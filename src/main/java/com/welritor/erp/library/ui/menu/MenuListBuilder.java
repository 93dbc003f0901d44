/*
 * Converts each row of an RCPDataTable into a MenuModel. The key column depends on whether the
 * rows are child menus, and each row is classified by which launch columns are filled. A null
 * table yields an empty list.
 */
package com.welritor.erp.library.ui.menu;

import android.text.TextUtils;

import com.welritor.erp.library.helper.CellFormatter;
import com.welritor.erp.library.model.MenuModel;
import com.welritor.android.network.core.RCPDataTable;

import java.util.ArrayList;
import java.util.List;

public class MenuListBuilder {
    public static List<MenuModel> buildMenuList(boolean isChildMenu, RCPDataTable table) {
        MenuModel menu;
        List<MenuModel> results = new ArrayList<MenuModel>();
        if (table != null) {
            int rows = table.RowsCount();
            for (int row = 0; row < rows; row++) {

                menu = new MenuModel();
                boolean fastfavorite = true;
                String columnguid;

                // Child-menu rows take their key from MENUFUNCTIONGUID and are always marked
                // favorite, while top-level rows use GUID and read ISFAVORITE.
                if (isChildMenu) {
                    columnguid = "MENUFUNCTIONGUID";
                } else {
                    columnguid = "GUID";
                    fastfavorite = CellFormatter.isTrue(table.GetDataCell(row, "ISFAVORITE"));
                }
                menu.mainkey = CellFormatter.formatCellByName(table, row, columnguid, false).toString();
                menu.code = CellFormatter.formatCellByName(table, row, "CODE", false).toString();
                menu.name = CellFormatter.formatCellByName(table, row, "NAME", false).toString();
                menu.menuparams = CellFormatter.formatCellByName(table, row, "FUNCTIONBILLGUID", false).toString();
                // menutype is 1 when FUNCTIONBILLGUID is set, else 2 when REPORTGUID is set, else
                // 0 with empty params. Example: a row with only REPORTGUID gets type 2 and the
                // report guid as menuparams.
                menu.menutype = 1;
                if (TextUtils.isEmpty(menu.menuparams)) {
                    menu.menuparams = CellFormatter.formatCellByName(table, row, "REPORTGUID", false).toString();
                    menu.menutype = 2;
                    if (TextUtils.isEmpty(menu.menuparams)) {
                        menu.menuparams = "";
                        menu.menutype = 0;
                    }
                }
                menu.menumode = CellFormatter.formatCellByName(table, row, "FUNCTIONMODE", false).toString();
                // A non-empty FUNCTIONMODE overrides any earlier type with 3 but keeps the params
                // already chosen. So a row with REPORTGUID and FUNCTIONMODE ends as type 3 with
                // the report guid as params.
                if (!TextUtils.isEmpty(menu.menumode)) {
                    menu.menutype = 3;
                }
                menu.rightModelGuid = CellFormatter.getCellAsString(table, row, "RIGHTMODELGUID");
                menu.isfavorite = fastfavorite;
                results.add(menu);
            }
        }
        return results;
    }
}
