/*
 * Checks the typed value classes. Values are wrapped by type in RFCValue and keyed by name in
 * RFCNamedValueMap, and copies, equality and getters are tested for each list type. Two of the
 * tests check errors: a getter of the wrong type and a null value each throw RFCRuntimeException
 * with their own error numbers. Serialization of RFCType and the enumeration view of RFCArrayList
 * are covered too.
 */
package com.allavan.rfc.datatypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.allavan.rfc.exception.RFCRuntimeException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

import org.junit.Test;

/** Typed values. */
public class RFCValueTest
{
    @Test
    public void namedValuesHoldTypedValues()
    {
        RFCNamedValueMap map = new RFCNamedValueMap();
        map.put(new RFCNamedValue("qty", new RFCValue(new Integer(3))));
        // fromString splits on "|", and toString ends every element with "|", so "1|2|3" is
        // printed back as "1|2|3|".
        map.put(new RFCNamedValue("ids", new RFCValue(RFCIntegerList.fromString("1|2|3"))));
        // Each element is read as a real, so the "2" becomes the Double 2.0 that is checked below.
        map.put(new RFCNamedValue("prices", new RFCValue(RFCRealList.fromString("1.5|2"))));
        map.put(new RFCNamedValue("tags", new RFCValue(new RFCStringList(new String[] {"a", "b"}))));

        // The copy holds its own entries: removing "qty" from it leaves the original with all 4.
        RFCNamedValueMap copy = new RFCNamedValueMap(map);
        assertTrue(copy.equals(map));
        copy.remove("qty");
        assertEquals(4, map.size());
        copy.put(new RFCNamedValue("qty", new RFCValue(new Integer(3))));
        assertEquals(new Integer(3), copy.get("qty").getInteger());
        assertEquals("1|2|3|", copy.get("ids").getIntegerList().toString());
        assertEquals(new Double(2), copy.get("prices").getRealList().get(1));
        assertEquals(RFCValueType.STRING_LIST_TYPE_CODE, copy.get("tags").getTypeCode());
        // The type's toString puts the type name in parentheses.
        assertEquals("(String List)", copy.get("tags").getValueType().toString());

        RFCNamedObject named = new RFCNamedObject("n", "payload");
        assertEquals("payload", named.getObject());

        // nextElement walks the list in order, and hasMoreElements turns false after the last
        // element.
        RFCArrayList list = new RFCArrayList(Arrays.asList(new String[] {"x", "y"}));
        assertEquals("x", list.nextElement());
        assertTrue(list.hasMoreElements());
        assertEquals("y", list.nextElement());
        assertFalse(list.hasMoreElements());
        list = new RFCArrayList(Arrays.asList(new String[] {"x", "y"}));
        // Removing index 1 before enumerating leaves a single element to walk.
        list.remove(1);
        assertEquals("x", list.nextElement());
        assertFalse(list.hasMoreElements());
    }

    @Test
    public void aTypeKeepsItsNameThroughSerialization() throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        // toString returns the type's name, so "price" must survive being written and read back.
        out.writeObject(new RFCType(1, "price"));
        out.close();
        Object copy = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("price", copy.toString());
    }

    @Test
    public void valuesCompareByTypeAndContent()
    {
        assertTrue(new RFCValue("7").equals(new RFCValue("7")));
        // Equality needs the same type as well as the same content: the string "7" is not the
        // Integer 7.
        assertFalse(new RFCValue("7").equals(new RFCValue(new Integer(7))));
        assertFalse(RFCIntegerList.fromString("1|2").equals(RFCIntegerList.fromString("1|3")));
        assertEquals(RFCValueType.INTEGER_TYPE_CODE, RFCValueType.getBaseTypeCode("Integer"));
        // A name that isn't a known type gives INVALID_BASE_TYPE_CODE instead of throwing.
        assertEquals(RFCValueType.INVALID_BASE_TYPE_CODE, RFCValueType.getBaseTypeCode("Money"));
    }

    @Test
    public void gettersRefuseOtherTypesAndNulls()
    {
        try {
            // Asking for a list from a string value throws error 1003.
            new RFCValue("x").getIntegerList();
            fail();
        } catch (RFCRuntimeException e) {
            assertEquals(1003, e.getErrno());
        }
        try {
            // The constructor refuses a null value with error 1001.
            new RFCValue((String) null);
            fail();
        } catch (RFCRuntimeException e) {
            assertEquals(1001, e.getErrno());
        }
    }

    @Test
    public void copiesListValues()
    {
        RFCIntegerList ints = RFCIntegerList.fromString("4|5");
        RFCValue copy = new RFCValue(new RFCValue(ints));
        // Copying a value keeps the same list object, not a duplicate, as assertSame shows.
        assertSame(ints, copy.getIntegerList());
        assertEquals(RFCValueType.REAL_LIST_TYPE_CODE,
                     new RFCValue(new RFCValue(RFCRealList.fromString("1.5"))).getTypeCode());
        RFCValue strings = new RFCValue(new RFCStringList(new String[] {"a"}));
        assertTrue(new RFCValue(strings).equals(strings));
    }
}
