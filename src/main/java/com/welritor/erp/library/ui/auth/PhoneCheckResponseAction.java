/*
 * Handles the server reply to a phone number check and picks the next auth page. It resets the
 * view's submitting flag and hides the progress first, so the view is usable again whatever the
 * reply is.
 */
package com.welritor.erp.library.ui.auth;

import android.os.Bundle;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.erp.library.StringResources;
import com.welritor.erp.library.config2.AuthConfig;

import rx.functions.Action1;

class PhoneCheckResponseAction implements Action1 {
    final AuthBaseActivity.PhoneNumberView controller;
    final String account;
    final Bundle args;

    PhoneCheckResponseAction(AuthBaseActivity.PhoneNumberView controller, String account, Bundle args) {
        this.controller = controller;
        this.account = account;
        this.args = args;
    }

    public void handleCheckResponse(JsonNode jsonNode) {
        controller.submitting = false;
        controller.activity.needHideProgress();
        // A null or empty reply does nothing beyond that reset. CODE "1" saves the number and goes
        // to page 3, with the SMS text stored under NeedSendSMS. CODE "0" saves the number and
        // goes to page 2. Any other code shows an alert.
        if (null != jsonNode && jsonNode.size() > 0) {
            String check = jsonNode.get("CODE").asText();
            if (TextUtils.equals("1", check)) {
                AuthConfig.savePhoneNumber(account);
                String msg = jsonNode.get("SMS").asText();
                args.putString("NeedSendSMS", msg);
                controller.activity.setPage(3, true, args, false);
            } else if (TextUtils.equals("0", check)) {
                AuthConfig.savePhoneNumber(account);
                controller.activity.setPage(2, true, args, false);
            } else {
                AuthBaseActivity activity = controller.activity;
                activity.needShowAlert(activity.getString(StringResources.app_name), "\u624B\u673A\u53F7\u7801\u68C0\u6D4B\u5F02\u5E38");
            }
        }
    }

    @Override
    public void call(Object obj) {
        handleCheckResponse((JsonNode) obj);
    }
}
