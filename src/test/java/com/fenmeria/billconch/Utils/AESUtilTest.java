/*
 * Checks AESUtil against fixed values. The token made from six zeros, and the encryption of a
 * 16-byte frame holding 0xAA, 0x18 and its checksum in the last byte, must both match set hex
 * strings, and decrypting must give the frame back. Codes that are not six digits give a null
 * token.
 */
package com.fenmeria.billconch.Utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AESUtilTest {

    /** The token request frame under the default connect key, as shared/lock-protocol.md gives it. */
    @Test
    public void tokenFrameEncryptsToTheLocksVector() throws Exception {
        byte[] key = AESUtil.makeCheckToken("000000");
        assertEquals("0000000000003f473050415811632d2b", AESUtil.toHex(key).toLowerCase());
        byte[] frame = new byte[16];
        frame[0] = (byte) 0xAA;
        frame[1] = 0x18;
        // The checksum is computed while the last byte is still zero, then written there.
        frame[15] = AESUtil.getTeiCS(frame);
        byte[] sealed = AESUtil.encrypt(key, frame);
        assertEquals("7154604325e9379099940957e2c17ed7", AESUtil.toHex(sealed).toLowerCase());
        assertArrayEquals(frame, AESUtil.decrypt(key, sealed));
    }

    @Test
    public void checkTokenNeedsSixDigits() {
        assertNull(AESUtil.makeCheckToken("12345"));
        assertNull(AESUtil.makeCheckToken(""));
    }
}
