/*
 * Reacts to the command menu of the bill brief expand fragment. When a command finishes, it
 * notifies the fragment's callback and shows any error. For the item at the first menu position,
 * the command string decides whether it opens the bill edit form, opens the bill detail screen or
 * closes the activity. When the menu is built, it tells the callback whether the command list is
 * empty and shows the commands as the fragment's list.
 */
package com.welritor.erp.library.ui.bill;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.helper.ToastHelper;
import com.welritor.erp.library.ui.command.CommandMenuCallback;
import com.welritor.erp.library.ui.menu.MenuCommandItem;
import com.welritor.erp.library.ui.phone.BillFormDetailActivity;
import com.welritor.erp.library.ui.phone.BillFormEditActivity;
import com.welritor.rcp.utils.StringHelper;

import java.util.ArrayList;

class BillBriefMenuCallback implements CommandMenuCallback {
    final BillBriefExpandFragment fragment;

    BillBriefMenuCallback(BillBriefExpandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCommandMenuItemExecCallback(MenuCommandItem item, int menuItemPosition, String error) {
        // The callback is told about every execution, failed or not, before the result is
        // examined.
        if (fragment.callback != null) {
            fragment.callback.onExecCommandMenuCallback();
        }
        if (StringHelper.isNullOrEmpty(error)) {
            // Only the item at position 0 is acted on; other positions do nothing beyond the
            // callback.
            if (menuItemPosition == 0) {
                final String command = item.CommandExec;
                if (command.equals("新增()")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", fragment.expandListener.title);
                    bundle.putString("billtemplate_guid", fragment.expandListener.billTemplateGuid);
                    Intent nextIntent = new Intent(fragment.getActivity(), BillFormEditActivity.class);
                    nextIntent.putExtras(bundle);
                    fragment.startActivity(nextIntent);

                } else if (command.equals("修改()")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", fragment.expandListener.title);
                    bundle.putString("billtemplate_guid", fragment.expandListener.billTemplateGuid);
                    bundle.putString("bill_guid", fragment.expandListener.billGuid);

                    Intent nextIntent = new Intent(fragment.getActivity(), BillFormEditActivity.class);
                    nextIntent.putExtras(bundle);
                    fragment.startActivity(nextIntent);
                }
                if (command.equals("审核()")) {
                    Toast.makeText(fragment.getActivity(), "审核成功", Toast.LENGTH_SHORT).show();
                    // These extras use upper-case keys, the same ones BillMessageNavigator passes
                    // to BillFormDetailActivity, unlike the lower-case keys given to the edit
                    // form.
                    Bundle bundle = new Bundle();
                    bundle.putString("TITLE", fragment.expandListener.title);
                    bundle.putString("SUBTITLE", fragment.expandListener.subtitle);
                    bundle.putString("BILLTEMPLATEGUID", fragment.expandListener.billTemplateGuid);
                    bundle.putString("GUID", fragment.expandListener.billGuid);
                    Intent intent = new Intent();
                    intent.setClass(fragment.getActivity(), BillFormDetailActivity.class);
                    intent.putExtras(bundle);
                    fragment.startActivity(intent);


                }
                if (command.equals("删除()")) {
                    Toast.makeText(fragment.getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                    // Finishing the host activity closes the screen of the bill just handled.
                    fragment.getActivity().finish();

                }
            }
        } else {
            ToastHelper.showToast(fragment.getActivity(), error);
        }
    }

    @Override
    public void onCreateCommandMenuCallback(ArrayList<String> commandArrays) {
        if (fragment.callback != null) {
            // Passes true when the list is null or empty, e.g. null or [] gives true and ["x"]
            // gives false.
            fragment.callback.createCommandMenuLayoutCallback((commandArrays == null || commandArrays.size() <= 0));
        }
        fragment.setListAdapter(new ArrayAdapter<>(fragment.getActivity(), LayoutIds.lib_list_item_bill_menu, android.R.id.text1, commandArrays));
    }
}
