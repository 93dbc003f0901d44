/*
 * Shows the sub-menus of one parent menu as a sectioned list with favourite toggles. The parent
 * key and name come from the fragment arguments; once the activity is created, the list is cleared
 * and the sub-menus with their favourite flags are fetched. Toggling a favourite sends a shortcut
 * update, and on success the list is cleared and fetched again. Tapping a row maps the list
 * position back to its menu model and hands it to the base class's selection flow.
 */
package com.welritor.erp.library.ui.menu;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.facade2.RequestFacade;
import com.welritor.erp.library.facade2.RetryFacadeRequest;
import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.erp.library.menu.BaseMenuActionFactory;
import com.welritor.erp.library.menu.MenuActionFactory;
import com.welritor.erp.library.model.MenuModel;
import com.welritor.erp.library.ui.adapters.BaseSectionAdapter;
import com.welritor.erp.library.ui.adapters.MenuFavoriteAdapter;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.rcp.http.HttpRequestParams;

import java.util.HashMap;
import java.util.List;

public class MenuChildesFragment extends MenuBaseFragment {

    protected String menuParentKey;
    protected String menuParentName;
    private ProgressBar progressBar;
    private ProgressDialog progressDialog;

    /**
     * Adapter set on the list; it converts list positions into positions within sectionBuilder's
     * items.
     */
    BaseSectionAdapter menuAdapter;
    /**
     * Supplies the grouped sections and the MenuModel at each inner position; it must exist before
     * menuAdapter, which wraps it.
     */
    MenuFavoriteAdapter sectionBuilder;

    private RetryFacadeRequest updateRequest;

    void updateShortcutMenus(HashMap<String, Integer> itemSourceMap) {
        HttpRequestParams params = new HttpRequestParams("CloudBaseFacade", "UpdateAccountShortCutDesktopMenus", itemSourceMap);
        // Only the latest update request is stored, and onDestroy cancels just that one.
        updateRequest = RequestFacade.sendRequest(getActivity(), "facade_app", params, new MenuChildesListener(this));
    }

    void onShortcutUpdated(String errMsg) {
        // Replies can arrive after the fragment is detached; isAdded guards the toast and the
        // rebind, which both need the activity.
        if (isAdded()) {
            if (!TextUtils.isEmpty(errMsg)) {
                MessageUtils.showToast(getActivity(), errMsg);
            } else {
                // Empty text means success: the list is cleared first, then fetched again through
                // refreshMenus so the new favourite state shows.
                bindMenus(null);
                refreshMenus(menuParentKey);
            }
        }
    }

    private void setProgressVisible(boolean isloading) {
        // progressBar is assigned in onCreateView, so this must not run before the view exists.
        progressBar.setVisibility(isloading ? View.VISIBLE : View.GONE);
    }

    protected void bindMenus(RCPDataTable menuTable) {
        // Callers pass null to reset the list before a fetch; buildMenuList decides what a null
        // table yields.
        List<MenuModel> menuModels = parseMenus(menuTable);
        BaseSectionAdapter.Section[] sections = this.sectionBuilder.setItems(menuModels, true);
        menuAdapter.setSections(sections);
    }

    @Override
    protected void setLoading(boolean loading) {
        setProgressVisible(loading);
    }

    @Override
    protected void onMenusResult(boolean error, String errMsg, RCPDataTable menuTable) {
        if (error) {
            // On error the current list is left as it is and only a toast is shown.
            MessageUtils.showToast(getActivity(), errMsg);
        } else {
            bindMenus(menuTable);
        }
    }

    protected List<MenuModel> parseMenus(RCPDataTable menuTable) {
        return MenuListBuilder.buildMenuList(false, menuTable);
    }

    @Override
    protected void showProgress(boolean show) {
        // The flag works inversely to its name: true closes the permission-check dialog and false
        // shows it. The base class passes false when a check starts, and the callback passes true
        // when it ends.
        if (show) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } else {
            // The dialog is built once and reused; the user cannot cancel it, so only the check
            // callback closes it.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("检测用户权限中，请稍候...");
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
            }
            progressDialog.show();
        }
    }

    @Override
    protected HttpRequestParams buildRequestParams() {
        // Fetches the children of menuParentKey; when the argument was missing, an empty key is
        // sent as it is.
        return new HttpRequestParams("CloudBaseFacade", "GetMenuSubFunctionWithFavorite", menuParentKey);
    }

    @Override
    protected BaseMenuActionFactory createDataSource() {
        return new MenuActionFactory(getActivity());
    }

    protected MenuFavoriteAdapter createSectionBuilder() {
        MenuFavoriteAdapter adapter = new MenuFavoriteAdapter(getActivity());
        // Favourite toggles reach updateShortcutMenus through ShortcutToggleListener.
        adapter.setCheckListener(new ShortcutToggleListener(this));
        return adapter;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindMenus(null);
        reloadMenus(menuParentKey);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be present, since setupArguments reads them without a null check.
        setupArguments(getArguments());

        // Order matters: the section builder must exist before the adapter that wraps it is
        // created.
        this.sectionBuilder = createSectionBuilder();
        menuAdapter = new BaseSectionAdapter(getActivity(), LayoutIds.list_item_menu_header, android.R.id.text1, sectionBuilder);
        setListAdapter(menuAdapter);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(LayoutIds.fragment_menus_favorite, container, false);
        progressBar = (ProgressBar) contentView.findViewById(android.R.id.progress);
        return contentView;
    }

    @Override public void onDestroy() {
        if (updateRequest != null) {
            updateRequest.cancel();
            updateRequest = null;
        }
        super.onDestroy();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set here because getListView needs the view that onCreateView returned.
        getListView().setOnItemClickListener(new MenuItemClickListener(this));
    }

    /**
     * Missing keys default to empty strings.
     */
    protected void setupArguments(Bundle arguments) {
        menuParentKey = arguments.getString("menuparent_key", "");
        menuParentName = arguments.getString("menuparent_name", "");
    }
}
