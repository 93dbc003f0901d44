/*
 * Base list fragment for a menu screen: subclasses supply the request, the action factory and the
 * loading and progress UI, while this class runs two network flows. Selecting a menu builds an
 * action, stores it in the holder and starts a permission check whose callback runs that action.
 * Fetching menus sends the subclass's request and returns the table through onMenusResult. Each
 * flow keeps only its latest request, cancelling the previous one, and onDestroy cancels both.
 */
package com.welritor.erp.library.ui.menu;

import android.os.Bundle;
import android.support.v4.app.ListFragment;

import com.welritor.erp.library.facade2.RequestFacade;
import com.welritor.erp.library.facade2.RetryFacadeRequest;
import com.welritor.erp.library.menu.BaseMenuActionFactory;
import com.welritor.erp.library.menu.MenuAction;
import com.welritor.erp.library.menu.MenuActionHolder;
import com.welritor.erp.library.menu.MenuRightChecker;
import com.welritor.erp.library.model.MenuModel;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.rcp.http.HttpRequestParams;
import com.welritor.rcp.utils.StringHelper;

public abstract class MenuBaseFragment extends ListFragment {
    /**
     * Holds the action awaiting its permission check; FragmentLoadCallback reads it
     * package-privately and executes it once the check passes.
     */
    MenuActionHolder dialogHelper;
    private BaseMenuActionFactory menuDataSource;
    private RetryFacadeRequest loadRequest;
    private RetryFacadeRequest fetchRequest;

    public void handleMenuSelected(MenuModel menuModel) {
        String menuKey = menuModel.mainkey;
        // Menus without a mainkey are ignored, with no feedback to the user.
        if (StringHelper.isNullOrEmpty(menuKey)) {
            return;
        }
        MenuAction action = menuDataSource.createAction(menuModel);
        // A null action from the factory also ends here, before any progress is shown.
        if (action != null) {
            showProgress(false);
            dialogHelper.setAction(action);
            MenuRightChecker rightChecker = new MenuRightChecker(getActivity(), new FragmentLoadCallback(this));
            // Cancelling the earlier check stops a late reply for a previously selected menu from
            // running the action just stored.
            if (loadRequest != null) {
                loadRequest.cancel();
            }
            loadRequest = rightChecker.checkMenuRight(menuModel.rightModelGuid);
        }
    }

    public void reloadMenus(String key) {
        requestMenus(key, false);
    }

    protected void requestMenus(String parentKey, final boolean command) {
        setLoading(true);

        if (fetchRequest != null) {
            fetchRequest.cancel();
        }

        // The request content comes entirely from buildRequestParams; the reply reaches
        // onMenusResult through MenuFetchListener, which also turns loading off.
        HttpRequestParams params = buildRequestParams();
        fetchRequest = RequestFacade.sendRequest(getActivity(), "facade_app", params, new MenuFetchListener(this));
    }

    protected abstract void setLoading(boolean loading);

    protected abstract void onMenusResult(boolean error, String errMsg, RCPDataTable menuModels);

    public void refreshMenus(String menuKey) {
        requestMenus(menuKey, true);
    }

    protected abstract void showProgress(boolean show);

    protected abstract HttpRequestParams buildRequestParams();

    protected abstract BaseMenuActionFactory createDataSource();

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, so handleMenuSelected must not run before onCreate.
        dialogHelper = new MenuActionHolder();
        this.menuDataSource = createDataSource();
    }

    @Override public void onDestroy() {
        if (loadRequest != null) {
            loadRequest.cancel();
            loadRequest = null;
        }
        if (fetchRequest != null) {
            fetchRequest.cancel();
            fetchRequest = null;
        }
        super.onDestroy();
    }

}
