package com.welritor.erp.library.ui.phone;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welritor.erp.inventory.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import erpserver.ErpServer;

/**
 * The bills of template 采购订单 listed as cards once the filter drawer's search runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class BillTemplateActivityTest {
    private ErpServer server;

    @Before
    public void setUp() throws Exception {
        server = new ErpServer().start().useAsHttpProxy();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheTemplatesBills() throws Exception {
        BillFormDetailActivityTest.logIn(server, "13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillTemplateActivity.class).putExtra("TITLE", "采购订单")
                .putExtra("BILLTEMPLATEGUID", "TPL-CGDD").putExtra("RightModelGuid", "RM-CGDD").putExtra("COOKIEKEY", "ERPAPI");
        BillTemplateActivity activity = Robolectric.buildActivity(BillTemplateActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        BillFormDetailActivityTest.await(() -> text(root, "查询") != null);
        assertNull(text(root, "CG20240601001"));
        text(root, "查询").performClick();
        BillFormDetailActivityTest.await(() -> text(root, "CG20240601001") != null);
        assertNotNull(text(root, "CG20240603001"));
    }

    private static TextView text(View view, String text) {
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
