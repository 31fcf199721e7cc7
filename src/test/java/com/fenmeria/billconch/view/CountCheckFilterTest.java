/*
 * Checks that CountCheckFilter.checkPassword accepts exactly six digits, a leading zero included,
 * and refuses shorter, longer, lettered and empty strings.
 */
package com.fenmeria.billconch.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CountCheckFilterTest {

    @Test
    public void takesExactlySixDigits() {
        CountCheckFilter filter = new CountCheckFilter();
        assertTrue(filter.checkPassword("012345"));
        assertFalse(filter.checkPassword("12345"));
        assertFalse(filter.checkPassword("1234567"));
        assertFalse(filter.checkPassword("12a456"));
        assertFalse(filter.checkPassword(""));
    }
}
