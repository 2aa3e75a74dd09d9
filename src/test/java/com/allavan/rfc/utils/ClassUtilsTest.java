/*
 * Checks ClassUtils' reflective calls, its interface test and its byte-array serialization; both
 * failure cases surface as an RFCException with errno 1200.
 */
package com.allavan.rfc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.allavan.rfc.exception.RFCException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.RandomAccess;

import org.junit.Test;

/** Reflection and serialization. */
public class ClassUtilsTest
{
    @Test
    public void invokesMethodsByReflection() throws Exception
    {
        // invokeJavaMethod resolves the class by name and calls a static method; the Class array
        // selects the int overload of valueOf, so 42 comes back as the text 42.
        assertEquals("42", ClassUtils.invokeJavaMethod("java.lang.String", "valueOf",
            new Class[] {int.class}, new Object[] {new Integer(42)}));
        // On an instance, "abc".substring(1) gives bc, upper-cased to BC for the comparison.
        assertEquals("BC", ClassUtils.invokeJavaInstanceMethod("abc", "substring",
            new Class[] {int.class}, new Object[] {new Integer(1)}).toString().toUpperCase());
        assertTrue(ClassUtils.isOfInterfaceType(new ArrayList(), RandomAccess.class));
        // ArrayList declares RandomAccess directly but gets Iterable only through Collection, so
        // the check must follow superinterfaces as well.
        assertTrue(ClassUtils.isOfInterfaceType(new ArrayList(), Iterable.class));
        assertFalse(ClassUtils.isOfInterfaceType("s", RandomAccess.class));
        // Properties has Map through its superclass
        assertTrue(ClassUtils.isOfInterfaceType(new Properties(), Map.class));
        try {
            ClassUtils.invokeJavaInstanceMethod("abc", "noSuchMethod", new Class[0], new Object[0]);
            fail();
        } catch (RFCException e) {
            assertEquals(1200, e.getErrno());
        }
    }

    @Test
    public void objectsRoundTripThroughBytes() throws Exception
    {
        HashMap map = new HashMap();
        map.put("k", new Integer(1));
        assertEquals(map, ClassUtils.byteArrayToObject(ClassUtils.objectToByteArray(map)));
        try {
            // A bare Object is not Serializable, so writing it fails.
            ClassUtils.objectToByteArray(new Object());
            fail();
        } catch (RFCException e) {
            assertEquals(1200, e.getErrno());
        }
    }
}
