package com.welritor.android.helper;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * The app's Base64 text, with '=' written as '-' and '+' as '_'.
 */
public class Base64HelperTest {

    @Test
    public void textRoundTripsWithReplacedCharacters() {
        // Plain Base64 of this text is "fn5+Pg==".
        String encoded = Base64Helper.createBase64Str("~~~>");

        // '+' became '_' and each padding '=' became '-'.
        assertEquals("fn5_Pg--", encoded);
        // decrypt undoes both replacements and returns the raw bytes.
        assertArrayEquals("~~~>".getBytes(StandardCharsets.UTF_8), Base64Helper.decrypt(encoded));
    }
}
