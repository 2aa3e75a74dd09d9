/*
 * Checks that the RFC exceptions keep their error number, parameters and cause. It also checks
 * that the message text is looked up by error number in the "messages" bundle, with the parameters
 * filled in. toString shows only the class name and the number, while the full exception message
 * adds the text of the cause.
 */
package com.allavan.rfc.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.allavan.rfc.datatypes.RFCStringList;
import com.allavan.rfc.datatypes.RFCText;

import java.io.IOException;

import org.junit.Test;

/** Exceptions with message ids. */
public class RFCExceptionTest
{
    /**
     * In this bundle, 1011 reads "File {0} is missing" and 1002 reads "Bad value {0}".
     */
    private static final RFCStringList MESSAGES =
        new RFCStringList(new String[] {"messages"});

    @Test
    public void exceptionsCarryTheirIdParamsAndCause()
    {
        IOException cause = new IOException("disk full");
        RFCException e = new RFCException(1011, new Object[] {"a.txt"}, cause);
        assertEquals(1011, e.getErrno());
        assertSame(cause, e.getOriginalException());
        // The text is found by the error number and given the first parameter, a.txt.
        assertEquals("File a.txt is missing", e.getRWMessage(MESSAGES));
        // The message text isn't part of toString: only the class and the number appear.
        assertEquals("com.allavan.rfc.exception.RFCException: 1011", e.toString());

        // The trace holds the exception's own message, then the caught cause's class and message.
        String trace = RFCText.getExceptionMessage(e, MESSAGES);
        assertTrue(trace, trace.indexOf("Exception Message : File a.txt is missing") >= 0);
        assertTrue(trace, trace.indexOf("Caught  Exception : java.io.IOException") >= 0);
        assertTrue(trace, trace.indexOf("Exception Message : disk full") >= 0);
    }

    @Test
    public void runtimeAndRemoteExceptions()
    {
        RFCRuntimeException r = new RFCRuntimeException(1002, new Object[] {"x"}, null);
        // getFirstParam returns the first entry of the parameter array.
        assertEquals("x", r.getFirstParam());
        assertEquals("com.allavan.rfc.exception.RFCRuntimeException: 1002", r.toString());
        String trace = r.getExceptionMessage(MESSAGES);
        assertTrue(trace, trace.indexOf("Exception Message : Bad value x") >= 0);

        // The remote exception looks its text up by number in the same way.
        RFCRemoteException remote = new RFCRemoteException(1011, new Object[] {"b.txt"}, null);
        assertEquals("File b.txt is missing", remote.getRWMessage(MESSAGES));
        assertEquals("com.allavan.rfc.exception.RFCRemoteException: 1011", remote.toString());
    }
}
