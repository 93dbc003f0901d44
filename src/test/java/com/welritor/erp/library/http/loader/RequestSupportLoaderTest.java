/*
 * Checks that a RequestPageSupportLoader built with no arguments reports the Robolectric
 * application as its context, as the very same object and not merely an equal one.
 */
package com.welritor.erp.library.http.loader;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The request loaders work in the application's context. */
@RunWith(RobolectricTestRunner.class)
public class RequestSupportLoaderTest {

    @Test
    public void aPageLoaderHasTheApplicationContext() {
        assertSame(RuntimeEnvironment.getApplication(), new RequestPageSupportLoader().getContext());
    }
}
