/*
 * Reads the login info of the "facade_app" session and copies the operator code and name onto the
 * menu activity, clearing both when there is no login. It then emits whether a login exists. It
 * emits a single value and never calls onComplete.
 */
package com.welritor.erp.inventory.one.ui;

import com.welritor.erp.library.db.entity.LoginInfo;
import com.welritor.erp.library.db.entity.SessionEntity;
import com.welritor.erp.library.facade2.FacadeSessionManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class LoginInfoSubscriber implements ObservableOnSubscribe<Boolean> {
    final InventoryMenuActivity activity;

    LoginInfoSubscriber(InventoryMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> e) {
        SessionEntity session = FacadeSessionManager.getInstance().getSession("facade_app");
        LoginInfo loginInfo = session == null ? null : session.getLoginInfo();
        boolean hasLogin = loginInfo != null;
        if (hasLogin) {
            activity.accountCode = loginInfo.OperatorCode;
            activity.accountName = loginInfo.OperatorName;
        } else {
            activity.accountCode = null;
            activity.accountName = null;
        }
        e.onNext(hasLogin);
    }
}
