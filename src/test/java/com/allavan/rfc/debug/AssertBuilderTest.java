/*
 * Points the debug configuration at the "trace" bundle, which turns assertions on, so
 * AssertBuilder returns an ActiveAssert. The test then checks that each failed check throws
 * RFCRuntimeException with its own error number.
 */
package com.allavan.rfc.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.allavan.rfc.exception.RFCRuntimeException;

import org.junit.Test;

/** Assertions; com.allavan.debug.assert=1 in the bundle named by com.allavan.debug.configfile. */
public class AssertBuilderTest
{
    @Test
    public void activeAssertThrowsOnAFailedCheck()
    {
        // This is set before getAssert, because the builder chooses between the active and the
        // inactive assert from this bundle.
        System.setProperty("com.allavan.debug.configfile", "trace");
        AssertIF check = AssertBuilder.getAssert();
        assertTrue(check instanceof ActiveAssert);
        check.assertTrue(true, "holds");
        try {
            check.assertTrue(false, "broken");
            fail();
        } catch (RFCRuntimeException e) {
            assertEquals(1005, e.getErrno());
        }
        try {
            // An empty string fails with error 1044, not the general 1005.
            check.assertString("", "empty");
            fail();
        } catch (RFCRuntimeException e) {
            assertEquals(1044, e.getErrno());
        }
        try {
            // A null passed to RFCAssert.check fails with error 1005.
            RFCAssert.check(null, "module");
            fail();
        } catch (RFCRuntimeException e) {
            assertEquals(1005, e.getErrno());
        }
    }
}
