/*
 * Checks that the fast and normal charge values set on an ATService are the values UsbConnect
 * reads back from the same application context.
 */
package com.evrovan.usb.connect;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.evrovan.usb.UsbConnect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The charge thresholds the service keeps read back under their own names. */
@RunWith(RobolectricTestRunner.class)
public class ATServiceTest {

    @Test
    public void fastAndNormalChargeReadBackAsSet() {
        Context app = RuntimeEnvironment.getApplication();
        ATService service = new ATService();
        // The service is constructed directly rather than started, and myContext is the one field
        // the test fills in before calling the setters.
        service.myContext = app;

        service.setFastCharge(800);
        service.setNormalCharge(300);

        assertEquals(800, UsbConnect.getFastCharge(app));
        assertEquals(300, UsbConnect.getNormalCharge(app));
    }
}
