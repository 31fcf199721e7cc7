package com.fenmeria.billconch.Utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The hex form in which fingerprint names (GBK) and the lock's name (UTF-8) travel to the lock. */
public class StrUtilTest {

    @Test
    public void namesKeepEveryByteAsTwoHexDigits() throws Exception {
        assertEquals("410942", StrUtil.Chinese2GBK("A\tB"));
        assertEquals("A\tB", StrUtil.GBK2Chinese(StrUtil.Chinese2GBK("A\tB")));
        assertEquals("0A41E4B8AD", StrUtil.Chinese2UTF_8("\nA中"));
    }
}
