/*
 * Receives the reply to a facade request for LoginFacadesFragment. The loading indicator is hidden
 * on both success and error, and the returned or error text is shown where the selected facade is
 * displayed.
 */
package com.welritor.erp.library.ui.verify;

import android.text.TextUtils;

import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

class FacadesRequestListener extends Listener {
    final LoginFacadesFragment fragment;

    FacadesRequestListener(LoginFacadesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        // The response must be a String or a ClassCastException is thrown.
        handleFacadeResult((String) response);
    }

    @Override
    public void onError(NetroidError error) {
        fragment.setLoadingVisible(false);
        // On a transport failure the exception message takes the facade's place, and no device
        // re-check is started.
        fragment.showSelectedFacade(error.getMessage());
    }

    /**
     * 处理返回结果
     *
     * @param facadeData 空代表成功 非空表示错误
     */
    public void handleFacadeResult(String facadeData) {
        fragment.setLoadingVisible(false);
        fragment.showSelectedFacade(facadeData);
        // A null or empty reply counts as success and restarts the device check; any text is
        // treated as an error and also toasted.
        if (!TextUtils.isEmpty(facadeData)) {
            MessageUtils.showToast(fragment.getActivity(), facadeData);
        } else {
            fragment.retryDeviceCheck();
        }
    }
}
