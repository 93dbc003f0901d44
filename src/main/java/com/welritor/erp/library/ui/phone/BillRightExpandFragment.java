/*
 * Lists a bill's command menu and acts on the command the user picks. onCreate builds an
 * ExpandDataManager, gives it the callback and hands its presenter the BillApproveConfig, so
 * setBillTemplateConfig has to be called before the fragment is created. onActivityCreated posts a
 * handler message asking for the menu and wires list clicks to a second message that carries the
 * clicked position. The manager answers through ExpandCallback: the returned titles become the
 * list adapter. A finished command either shows its error or, for position 0 only, opens an edit
 * or detail activity or finishes the host, depending on its exec string. An optional
 * BillRightExpandListener hears about both events.
 */
package com.welritor.erp.library.ui.phone;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.helper.ToastHelper;
import com.welritor.erp.library.ui.expand.ExpandCallback;
import com.welritor.erp.library.ui.expand.ExpandDataManager;
import com.welritor.erp.library.ui.bill.BillApproveConfig;
import com.welritor.erp.library.ui.menu.MenuCommandItem;
import com.welritor.rcp.utils.StringHelper;

import java.util.ArrayList;

public class BillRightExpandFragment extends ListFragment {

    private BillApproveConfig billTemplateConfig;

    private ExpandDataManager commandMenu;
    private BillRightExpandListener listener;

    private void initCommandMenu() {
        commandMenu = new ExpandDataManager(getActivity());
        commandMenu.setCallback(new ExpandCallback() {
            @Override
            public void onCreateCommandMenuCallback(ArrayList<String> menuTitles) {
                // The listener is told whether the menu is empty (null or no titles) before the
                // adapter is replaced.
                if (listener != null) listener.createCommandMenuLayoutCallback((null == menuTitles || menuTitles.size() <= 0));
                BillRightExpandFragment.this.setListAdapter(new ArrayAdapter<>(getActivity(), LayoutIds.lib_list_item_bill_menu, android.R.id.text1, menuTitles));
            }

            @Override
            public void onCommandMenuItemExecCallback(MenuCommandItem menuCommandItem, int position, String errorMsg) {
                // The listener is notified before the error check, so it hears about failed runs
                // as well as successful ones.
                if (listener != null) listener.onExecCommandMenuCallback();

                if (!StringHelper.isNullOrEmpty(errorMsg)) {
                    ToastHelper.showToast(getActivity(), errorMsg);
                    return;
                }
                // Only position 0 is acted on here; for any other position nothing more happens
                // once the error check passes.
                if (0 == position) {

                    String title = menuCommandItem.CommandExec;
                    // These first two string matches form one if/else pair, and both open
                    // BillFormEditActivity with the template title and guid.
                    if (title.equals("新增()")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", billTemplateConfig.title);
                        bundle.putString("billtemplate_guid", billTemplateConfig.billTemplateGuid);
                        Intent intent = new Intent(getActivity(), BillFormEditActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (title.equals("修改()")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", billTemplateConfig.title);
                        bundle.putString("billtemplate_guid", billTemplateConfig.billTemplateGuid);
                        bundle.putString("bill_guid", billTemplateConfig.billGuid);
                        Intent intent = new Intent(getActivity(), BillFormEditActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                    // The detail activity receives upper-case keys here, the same keys
                    // openBillDetail in BillTemplateActivity uses, unlike the lower-case keys of
                    // the edit branches.
                    if (title.equals("审核()")) {
                        Toast.makeText(getActivity(), "审核成功", Toast.LENGTH_SHORT).show();
                        Bundle bundle = new Bundle();
                        bundle.putString("TITLE", billTemplateConfig.title);
                        bundle.putString("SUBTITLE", billTemplateConfig.subtitle);
                        bundle.putString("BILLTEMPLATEGUID", billTemplateConfig.billTemplateGuid);
                        bundle.putString("GUID", billTemplateConfig.billGuid);
                        Intent intentDetail = new Intent();
                        intentDetail.setClass(getActivity(), BillFormDetailActivity.class);
                        intentDetail.putExtras(bundle);
                        startActivity(intentDetail);
                    }

                    // Shows a toast and then finishes the host activity, which also removes this
                    // fragment.
                    if (title.equals("删除()")) {
                        Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    }

                }
            }
        });
        // The presenter gets the config object that is set at creation time. The click branches
        // above read the field again when a command finishes, so they use the config current at
        // that moment.
        commandMenu.getPresenter().setConfig(billTemplateConfig);
    }

    private void requestCommandMenu() {
        // 101: request to build the command menu
        Message.obtain(commandMenu.getHandler(), 101, null).sendToTarget();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the list view exists, because the click listener below is attached to
        // getListView, which is only available after onCreateView.
        requestCommandMenu();
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 102: request to execute the clicked command
                Message.obtain(commandMenu.getHandler(), 102, position).sendToTarget();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCommandMenu();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // As with any ListFragment that supplies its own layout, this layout must contain a
        // ListView with the id android.R.id.list, or getListView fails.
        return inflater.inflate(LayoutIds.lib_fragment_bill_rightexpand, container, false);
    }

    public void setBillTemplateConfig(BillApproveConfig billTemplateConfig) {
        this.billTemplateConfig = billTemplateConfig;
    }

    /**
     * Holds a single listener; each call replaces the previous one.
     */
    public void registListener(BillRightExpandListener listener) {
        this.listener = listener;
    }

    public interface BillRightExpandListener {
        void createCommandMenuLayoutCallback(boolean menuIsEmpty);

        void onExecCommandMenuCallback();
    }
}
