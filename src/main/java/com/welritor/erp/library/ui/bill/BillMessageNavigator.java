/*
 * Opens the screen that a pushed message points to. navigate reads the bundle's message_type and,
 * only for "BILL", hands off to openBillDetail. openBillDetail requires a template and a bill id,
 * copies them with the title and accessories into the keys given to BillFormDetailActivity, and
 * starts it.
 */
package com.welritor.erp.library.ui.bill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.erp.library.ui.phone.BillFormDetailActivity;

public class BillMessageNavigator {

    /**
     * 执行跳转操作
     *
     * @param context Android上下文，涉及页面跳转，因此不能为空
     * @param data 跳转信息，如不存在，不执行任何操作，只给予提示信息
     */
    public static void navigate(Activity context, Bundle data) {
        if (context == null) {
            throw new NullPointerException("上下文不能为空");
        }
        if (data == null) {
            MessageUtils.showToast(context, "跳转信息不能为空");
            return;
        }
        // Any message_type other than "BILL", including a missing one, ends without action or
        // message.
        String event = data.getString("message_type", "");
        if (!TextUtils.isEmpty(event)) {//有事件要处理
            if (TextUtils.equals(event, "BILL")) {//单据
                openBillDetail(context, data);
                return;
            }
        }
    }

    /**
     * 跳转到单据详情页
     *
     * @param context Android上下文，涉及页面跳转，因此不能为空
     * @param data 跳转信息，如不存在，不执行任何操作，只给予提示信息
     */
    private static void openBillDetail(Activity context, Bundle data) {
        String messageTemplate = data.getString("message_name", "");
        // Both the template and the bill id must be non-empty; each missing value stops the jump
        // with its own toast.
        if (TextUtils.isEmpty(messageTemplate)) {
            MessageUtils.showToast(context, "未配置要跳转的单据模板");
            return;
        }
        String messageGuid = data.getString("message_value", "");
        if (TextUtils.isEmpty(messageGuid)) {
            MessageUtils.showToast(context, "未配置要跳转的目标单据");
            return;
        }
        Bundle args = new Bundle();
        args.putString("BILLTEMPLATEGUID", messageTemplate);
        args.putString("GUID", messageGuid);
        args.putString("TITLE", data.getString("message_title", ""));
        // getBundle returns null when message_accessories is absent, so the accessories entry may
        // be null.
        args.putBundle("accessories", data.getBundle("message_accessories"));
        Intent intent = new Intent(context, BillFormDetailActivity.class);
        intent.putExtras(args);
        context.startActivity(intent);
    }
}
