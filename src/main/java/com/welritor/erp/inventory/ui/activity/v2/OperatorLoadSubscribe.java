/*
 * Emits whether an operator is logged in, storing the operator's code and name on the activity as
 * a side effect. It reads the session registered under "facade_app" from the session manager
 * singleton; a missing session or missing login info both count as not found and clear the
 * activity's account fields. The subscriber gets one onNext and no onCompleted or onError from
 * this code.
 */
package com.welritor.erp.inventory.ui.activity.v2;

import com.welritor.erp.library.db.entity.LoginInfo;
import com.welritor.erp.library.db.entity.SessionEntity;
import com.welritor.erp.library.facade2.FacadeSessionManager;

import rx.Observable;
import rx.Subscriber;

class OperatorLoadSubscribe implements Observable.OnSubscribe<Boolean> {

    final InventoryMenuActivity activity;

    OperatorLoadSubscribe(InventoryMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        LoginInfo loginInfo = null;
        SessionEntity session = FacadeSessionManager.getInstance().getSession("facade_app");
        if (session != null) {
            loginInfo = session.getLoginInfo();
        }
        boolean found;
        if (loginInfo != null) {
            activity.accountCode = loginInfo.OperatorCode;
            activity.accountName = loginInfo.OperatorName;
            found = true;
        } else {
            activity.accountCode = null;
            activity.accountName = null;
            found = false;
        }
        subscriber.onNext(found);
    }
}
