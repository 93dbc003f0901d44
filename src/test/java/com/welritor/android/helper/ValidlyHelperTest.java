/*
 * Checks ValidlyHelper.validlyPhone with one accepted number and five rejected ones, each breaking
 * one rule: ten digits, twelve digits, a leading 2, spaces, and a "+86" prefix.
 */
package com.welritor.android.helper;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The phone-number rule of the phone login: eleven digits starting with 1.
 */
public class ValidlyHelperTest {

    @Test
    public void acceptsOnlyElevenDigitsStartingWithOne() {
        assertTrue(ValidlyHelper.validlyPhone("13800138000"));
        assertFalse(ValidlyHelper.validlyPhone("1380013800"));
        assertFalse(ValidlyHelper.validlyPhone("138001380001"));
        assertFalse(ValidlyHelper.validlyPhone("23800138000"));
        assertFalse(ValidlyHelper.validlyPhone("138 0013 8000"));
        assertFalse(ValidlyHelper.validlyPhone("+8613800138000"));
    }
}
