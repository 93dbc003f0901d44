/*
 * Tests PostResult's parsing of a reply string. RESULT holds JSON encoded inside a string and is
 * parsed a second time, into a map or a list. A nonempty ERROR sets hasError and error.
 */
package com.welritor.erp.library.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** A post's reply: its ERROR text and its RESULT, which holds JSON of its own. */
@RunWith(RobolectricTestRunner.class)
public class PostResultTest {

    @Test
    public void readsTheResultAndTheError() {
        // An empty ERROR counts as no error. The escaped RESULT decodes to a map with the single
        // key BILLNO.
        PostResult<Object> ok = new PostResult<>("{\"ERROR\":\"\",\"RESULT\":\"{\\\"BILLNO\\\":\\\"PD-001\\\"}\"}");
        assertFalse(ok.hasError);
        assertEquals(Collections.singletonMap("BILLNO", "PD-001"), ok.value);
        // A reply with no ERROR key still parses, and a RESULT array becomes a list.
        assertEquals(Arrays.asList("A", "B"), new PostResult<Object>("{\"RESULT\":\"[\\\"A\\\",\\\"B\\\"]\"}").value);
        PostResult<Object> failed = new PostResult<>("{\"ERROR\":\"单据已审核\"}");
        assertTrue(failed.hasError);
        assertEquals("单据已审核", failed.error);
    }
}
