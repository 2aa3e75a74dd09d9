/*
 * Checks that EncryptUtil hides the plain text, gives the same output for the same input, decrypts
 * back to the input, and does so with four threads at once.
 */
package com.allavan.rfc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.allavan.rfc.exception.RFCException;

import org.junit.Test;

/** Encryption. */
public class EncryptUtilTest
{
    @Test
    public void encryptsToHexAndBack() throws Exception
    {
        String secret = EncryptUtil.encrypt("s3cret pass");
        assertFalse(secret.indexOf("s3cret") >= 0);
        // Two calls with one input give equal text, which decrypt turns back into that input.
        assertEquals(secret, EncryptUtil.encrypt("s3cret pass"));
        assertEquals("s3cret pass", EncryptUtil.decrypt(secret));
        try {
            // 00ff is not valid encrypted text and fails with errno 1200.
            EncryptUtil.decrypt("00ff");
            fail();
        } catch (RFCException e) {
            assertEquals(1200, e.getErrno());
        }
    }

    @Test
    public void threadsEncryptAtTheSameTime() throws Exception
    {
        assertNull(AtOnce.run(new AtOnce.Job() {
            public String run(int thread) throws Exception {
                String text = "secret of thread " + thread;
                // Each thread round-trips its own text 2000 times and returns the text on any
                // mismatch.
                for (int i = 0; i < 2000; i++) {
                    if (!text.equals(EncryptUtil.decrypt(EncryptUtil.encrypt(text))))
                        return text;
                }
                return null;
            }
        }));
    }
}
