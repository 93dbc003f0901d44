/*
 * Checks that a WebActivity hides its web view after a load error, then shows it again with the
 * overlay hidden once a later load starts and finishes. A small subclass supplies the overlay and
 * keeps it, and the test calls the installed WebViewClient's callbacks by hand rather than loading
 * real pages.
 */
package com.welritor.erp.library.ui.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A failed load shows the overlay in place of the page; the next load that starts shows the page again. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    public static class PageActivity extends WebActivity {
        View overlay;

        @Override
        protected View createOverlayView() {
            // The view handed to the activity is also stored in the field, so the test can read
            // the overlay's visibility afterwards.
            return overlay = new View(this);
        }

        @Override
        protected void onPageLoaded() {
        }
    }

    @Test
    public void showsThePageAgainWhenALoadAfterAnErrorStarts() {
        PageActivity activity = Robolectric.buildActivity(PageActivity.class).setup().get();
        // Reading the client through the shadow lets the test fire page events directly, without
        // any network traffic.
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        client.onPageStarted(activity.webView, "http://erp.example/help", null);
        client.onReceivedError(activity.webView, WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED", "http://erp.example/help");
        assertEquals(View.GONE, activity.webView.getVisibility());

        // Starting a new load is what clears the error state, so this call must come before the
        // visibility checks.
        client.onPageStarted(activity.webView, "http://erp.example/help", null);
        client.onPageFinished(activity.webView, "http://erp.example/help");
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
        assertEquals(View.GONE, activity.overlay.getVisibility());
    }
}
