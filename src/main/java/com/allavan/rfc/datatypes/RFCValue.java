/*
 * Wraps one value of a fixed set of kinds behind a numeric type code: string, integer, double,
 * boolean, SQL date, time, timestamp, integer, real or string list, or named object. Each public
 * constructor rejects null with a NULL_PARAMETER runtime exception. It then sets three fields in
 * step: the held object, its code and its RFCValueType name. The typed getters check that code and
 * refuse any other kind with INVALID_TYPE rather than converting, and equals and the copy
 * constructor dispatch on it too. The RFCValueType view is built lazily from the stored name and
 * cached.
 */
package com.allavan.rfc.datatypes;

import com.allavan.msgconstants.RFCMsgConstants;
import com.allavan.rfc.exception.RFCRuntimeException;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * Instances are not changed after construction, apart from the cached type object.
 */
public class RFCValue implements java.io.Serializable {

    /**
     * In every instance made by a public constructor, the runtime class of this object matches
     * baseTypeCode.
     */
    private Object privateValue = null;
    /**
     * Only the private no-argument constructor leaves the invalid code here; each public
     * constructor overwrites it.
     */
    private int baseTypeCode = RFCValueType.INVALID_BASE_TYPE_CODE;
    /**
     * The RFCValueType name paired with baseTypeCode, e.g. "Integer" with code 1; used by
     * getValueType, hashCode and toString.
     */
    private String valueTypeName = null;
    /**
     * Filled on the first getValueType call, then reused.
     */
    private RFCValueType objValueType = null;

    private RFCValue() {
    }

    /**
     * The list constructors keep the caller's list reference itself rather than a copy.
     */
    public RFCValue(RFCIntegerList value) {
        if (value == null) {
            RFCRuntimeException exc =
                new RFCRuntimeException(RFCMsgConstants.NULL_PARAMETER, null, null);
            throw exc;
        }

        privateValue = value;
        valueTypeName = RFCValueType.INTEGER_LIST_TYPE;
        baseTypeCode = RFCValueType.INTEGER_LIST_TYPE_CODE;
    }

    public RFCValue(RFCRealList value) {
        if (value == null) {
            RFCRuntimeException exc =
                new RFCRuntimeException(RFCMsgConstants.NULL_PARAMETER, null, null);
            throw exc;
        }

        privateValue = value;
        valueTypeName = RFCValueType.REAL_LIST_TYPE;
        baseTypeCode = RFCValueType.REAL_LIST_TYPE_CODE;
    }

    public RFCValue(RFCStringList value) {
        if (value == null) {
            RFCRuntimeException exc =
                new RFCRuntimeException(RFCMsgConstants.NULL_PARAMETER, null, null);
            throw exc;
        }

        privateValue = value;
        valueTypeName = RFCValueType.STRING_LIST_TYPE;
        baseTypeCode = RFCValueType.STRING_LIST_TYPE_CODE;
    }

    /**
     * Reads the source through the typed getter matching its own code, so the new value shares the
     * same held object reference and gets the same code and name.
     */
    public RFCValue(RFCValue inValue) {
        if (inValue == null) {
            RFCRuntimeException exc =
                new RFCRuntimeException(RFCMsgConstants.NULL_PARAMETER, null, null);
            throw exc;
        }

        int inValueTypeCode = inValue.getTypeCode();

        // Each case pairs a getter with its name and code; the getter cannot throw here because it
        // is picked by the source's own code.
        switch (inValueTypeCode) {
        case RFCValueType.INTEGER_TYPE_CODE:
            privateValue = inValue.getInteger();
            valueTypeName = RFCValueType.INTEGER_TYPE;
            baseTypeCode = RFCValueType.INTEGER_TYPE_CODE;
            break;
        case RFCValueType.BOOLEAN_TYPE_CODE:
            privateValue = inValue.getBoolean();
            valueTypeName = RFCValueType.BOOLEAN_TYPE;
            baseTypeCode = RFCValueType.BOOLEAN_TYPE_CODE;
            break;
        case RFCValueType.STRING_TYPE_CODE:
            privateValue = inValue.getString();
            valueTypeName = RFCValueType.STRING_TYPE;
            baseTypeCode = RFCValueType.STRING_TYPE_CODE;
            break;
        case RFCValueType.DOUBLE_TYPE_CODE:
            privateValue = inValue.getDouble();
            valueTypeName = RFCValueType.DOUBLE_TYPE;
            baseTypeCode = RFCValueType.DOUBLE_TYPE_CODE;
            break;
        case RFCValueType.DATE_TYPE_CODE:
            privateValue = inValue.getDate();
            valueTypeName = RFCValueType.DATE_TYPE;
            baseTypeCode = RFCValueType.DATE_TYPE_CODE;
            break;
        case RFCValueType.TIME_TYPE_CODE:
            privateValue = inValue.getTime();
            valueTypeName = RFCValueType.TIME_TYPE;
            baseTypeCode = RFCValueType.TIME_TYPE_CODE;
            break;
        case RFCValueType.TIMESTAMP_TYPE_CODE:
            privateValue = inValue.getTimestamp();
            valueTypeName = RFCValueType.TIMESTAMP_TYPE;
            baseTypeCode = RFCValueType.TIMESTAMP_TYPE_CODE;
            break;
        case RFCValueType.NAMED_OBJECT_TYPE_CODE:
            privateValue = inValue.getNamedObject();
            valueTypeName = RFCValueType.NAMED_OBJECT_TYPE;
            baseTypeCode = RFCValueType.NAMED_OBJECT_TYPE_CODE;
            break;
        case RFCValueType.INTEGER_LIST_TYPE_CODE:
            privateValue = inValue.getIntegerList();
            valueTypeName = RFCValueType.INTEGER_LIST_TYPE;
            baseTypeCode = RFCValueType.INTEGER_LIST_TYPE_CODE;
            break;
        case RFCValueType.REAL_LIST_TYPE_CODE:
            privateValue = inValue.getRealList();
            valueTypeName = RFCValueType.REAL_LIST_TYPE;
            baseTypeCode = RFCValueType.REAL_LIST_TYPE_CODE;
            break;
        case RFCValueType.STRING_LIST_TYPE_CODE:
            privateValue = inValue.getStringList();
            valueTypeName = RFCValueType.STRING_LIST_TYPE;
            baseTypeCode = RFCValueType.STRING_LIST_TYPE_CODE;
            break;
        // Any code outside the eleven handled kinds, such as the invalid code -1, is rejected with
        // INVALID_VALUE.
        default:
            RFCRuntimeException exc =
                new RFCRuntimeException(RFCMsgConstants.INVALID_VALUE, null, null);
            throw exc;
        }
    }

    /**
     * The scalar constructors follow one pattern: reject null, then record the object with its
     * name and code.
     */
    public RFCValue(Boolean value) {
        if (value == null) {
            RFCRuntimeException exc =
                new RFCRuntimeException(RFCMsgConstants.NULL_PARAMETER, null, null);
            throw exc;
        }

        privateValue = value;
        valueTypeName = RFCValueType.BOOLEAN_TYPE;
        baseTypeCode = RFCValueType.BOOLEAN_TYPE_CODE;
    }

    public RFCValue(Double value) {
        if (value == null) {
            RFCRuntimeException exc =
                new RFCRuntimeException(RFCMsgConstants.NULL_PARAMETER, null, null);
            throw exc;
        }

        privateValue = value;
        valueTypeName = RFCValueType.DOUBLE_TYPE;
        baseTypeCode = RFCValueType.DOUBLE_TYPE_CODE;
    }

    public RFCValue(Integer value) {
        if (value == null) {
            RFCRuntimeException exc =
                new RFCRuntimeException(RFCMsgConstants.NULL_PARAMETER, null, null);
            throw exc;
        }

        privateValue = value;
        valueTypeName = RFCValueType.INTEGER_TYPE;
        baseTypeCode = RFCValueType.INTEGER_TYPE_CODE;
    }

    /**
     * An empty string is accepted; only null is rejected.
     */
    public RFCValue(String value) {
        if (value == null) {
            RFCRuntimeException exc =
                new RFCRuntimeException(RFCMsgConstants.NULL_PARAMETER, null, null);
            throw exc;
        }

        privateValue = value;
        valueTypeName = RFCValueType.STRING_TYPE;
        baseTypeCode = RFCValueType.STRING_TYPE_CODE;

    }

    /**
     * The SQL date, time and timestamp constructors keep the given instance itself, and since
     * these java.util.Date subclasses are mutable, changes to the caller's instance show through
     * here.
     */
    public RFCValue(java.sql.Date value) {
        if (value == null) {
            RFCRuntimeException exc =
                new RFCRuntimeException(RFCMsgConstants.NULL_PARAMETER, null, null);
            throw exc;
        }

        privateValue = value;
        valueTypeName = RFCValueType.DATE_TYPE;
        baseTypeCode = RFCValueType.DATE_TYPE_CODE;

    }
    
    public RFCValue(java.sql.Time value) {
        if (value == null) {
            RFCRuntimeException exc =
                new RFCRuntimeException(RFCMsgConstants.NULL_PARAMETER, null, null);
            throw exc;
        }

        privateValue = value;
        valueTypeName = RFCValueType.TIME_TYPE;
        baseTypeCode = RFCValueType.TIME_TYPE_CODE;

    }    
    
    public RFCValue(java.sql.Timestamp value) {
        if (value == null) {
            RFCRuntimeException exc =
                new RFCRuntimeException(RFCMsgConstants.NULL_PARAMETER, null, null);
            throw exc;
        }

        privateValue = value;
        valueTypeName = RFCValueType.TIMESTAMP_TYPE;
        baseTypeCode = RFCValueType.TIMESTAMP_TYPE_CODE;

    }     

    /**
     * Two values are equal only when both carry the same type code and their held objects are
     * equal by their own equals, so Integer 1 and Double 1.0 differ.
     */
    public boolean equals(Object obj) {
        // instanceof is already false for null; anything that is not an RFCValue is never equal.
        if (obj == null || !(obj instanceof RFCValue))
            return false;

        RFCValue inValue = (RFCValue) obj;

        int inCode = inValue.getTypeCode();
        boolean bool = false;

        // This value's code picks the cast; bool stays false when the other code differs or this
        // code matches no case.
        switch (baseTypeCode) {
        case RFCValueType.INTEGER_TYPE_CODE:
            if (inCode == RFCValueType.INTEGER_TYPE_CODE)
                bool = ((Integer) privateValue).equals(inValue.getInteger());
            break;
        case RFCValueType.BOOLEAN_TYPE_CODE:
            if (inCode == RFCValueType.BOOLEAN_TYPE_CODE)
                bool = ((Boolean) privateValue).equals(inValue.getBoolean());
            break;
        case RFCValueType.REAL_LIST_TYPE_CODE:
            if (inCode == RFCValueType.REAL_LIST_TYPE_CODE)
                bool = ((RFCRealList) privateValue).equals(inValue.getRealList());
            break;
        case RFCValueType.STRING_TYPE_CODE:
            if (inCode == RFCValueType.STRING_TYPE_CODE)
                bool = ((String) privateValue).equals(inValue.getString());
            break;
        case RFCValueType.DOUBLE_TYPE_CODE:
            if (inCode == RFCValueType.DOUBLE_TYPE_CODE)
                bool = ((Double) privateValue).equals(inValue.getDouble());
            break;
        case RFCValueType.STRING_LIST_TYPE_CODE:
            if (inCode == RFCValueType.STRING_LIST_TYPE_CODE)
                bool = ((RFCStringList) privateValue).equals(inValue.getStringList());
            break;
        case RFCValueType.INTEGER_LIST_TYPE_CODE:
            if (inCode == RFCValueType.INTEGER_LIST_TYPE_CODE)
                bool = ((RFCIntegerList) privateValue).equals(inValue.getIntegerList());
            break;
        case RFCValueType.DATE_TYPE_CODE:
            if (inCode == RFCValueType.DATE_TYPE_CODE)
                bool = ((Date) privateValue).equals(inValue.getDate());
            break;
        case RFCValueType.TIME_TYPE_CODE:
            if (inCode == RFCValueType.TIME_TYPE_CODE)
                bool = ((Time) privateValue).equals(inValue.getTime());
            break;
        case RFCValueType.TIMESTAMP_TYPE_CODE:
            if (inCode == RFCValueType.TIMESTAMP_TYPE_CODE)
                bool = ((Timestamp) privateValue).equals(inValue.getTimestamp());
            break;
        case RFCValueType.NAMED_OBJECT_TYPE_CODE:
            if (inCode == RFCValueType.NAMED_OBJECT_TYPE_CODE)
                bool = ((RFCNamedObject)privateValue).equals(inValue.getNamedObject());
        }

        return bool;
    }

    /**
     * Each typed getter first rejects a null held value with NULL_PARAMETER, then any other type
     * code with INVALID_TYPE; nothing is converted.
     */
    public Boolean getBoolean() {
        if (privateValue == null) {
            RFCRuntimeException exc =
                new RFCRuntimeException(RFCMsgConstants.NULL_PARAMETER, null, null);
            throw exc;
        }

        // The kind check runs after the null check, so a null held value reports NULL_PARAMETER
        // even when the code is also wrong.
        if (baseTypeCode != RFCValueType.BOOLEAN_TYPE_CODE) {
            RFCRuntimeException exc =
                new RFCRuntimeException(RFCMsgConstants.INVALID_TYPE, null, null);
            throw exc;
        }

        return (Boolean) privateValue;
    }
    
    public Date getDate() {
        if (privateValue == null) {
            RFCRuntimeException exc =
                new RFCRuntimeException(RFCMsgConstants.NULL_PARAMETER, null, null);
            throw exc;
        }

        if (baseTypeCode != RFCValueType.DATE_TYPE_CODE) {
            RFCRuntimeException exc =
                new RFCRuntimeException(RFCMsgConstants.INVALID_TYPE, null, null);
            throw exc;
        }

        return (Date) privateValue;
    }    

    public Double getDouble() {
        if (privateValue == null) {
            RFCRuntimeException exc =
                new RFCRuntimeException(RFCMsgConstants.NULL_PARAMETER, null, null);
            throw exc;
        }

        // Only the double code is accepted: calling getDouble on an Integer value throws instead
        // of widening it.
        switch (baseTypeCode) {
        case RFCValueType.DOUBLE_TYPE_CODE:
            return (Double) privateValue;
        default:
            RFCRuntimeException exc =
                new RFCRuntimeException(RFCMsgConstants.INVALID_TYPE, null, null);
            throw exc;

        }

    }

    public Integer getInteger() {
        if (privateValue == null) {
            RFCRuntimeException exc =
                new RFCRuntimeException(RFCMsgConstants.NULL_PARAMETER, null, null);
            throw exc;
        }

        // Same rule through a switch: only the integer code returns, and any other throws
        // INVALID_TYPE.
        switch (baseTypeCode) {
        case RFCValueType.INTEGER_TYPE_CODE:
            return (Integer) privateValue;
        default:
            RFCRuntimeException exc =
                new RFCRuntimeException(RFCMsgConstants.INVALID_TYPE, null, null);
            throw exc;
        }
    }

    public RFCIntegerList getIntegerList() {
        if (privateValue == null) {
            RFCRuntimeException exc =
                new RFCRuntimeException(RFCMsgConstants.NULL_PARAMETER, null, null);
            throw exc;
        }

        if (baseTypeCode != RFCValueType.INTEGER_LIST_TYPE_CODE) {
            RFCRuntimeException exc =
                new RFCRuntimeException(RFCMsgConstants.INVALID_TYPE, null, null);
            throw exc;
        }

        return (RFCIntegerList) privateValue;

    }

    public RFCNamedObject getNamedObject() {
        if (privateValue == null) {
            RFCRuntimeException exc =
                new RFCRuntimeException(RFCMsgConstants.NULL_PARAMETER, null, null);
            throw exc;
        }

        if (baseTypeCode != RFCValueType.NAMED_OBJECT_TYPE_CODE) {
            RFCRuntimeException exc =
                new RFCRuntimeException(RFCMsgConstants.INVALID_TYPE, null, null);
            throw exc;
        }

        return (RFCNamedObject) privateValue;
    }

    public RFCRealList getRealList() {
        if (privateValue == null) {
            RFCRuntimeException exc =
                new RFCRuntimeException(RFCMsgConstants.NULL_PARAMETER, null, null);
            throw exc;
        }

        if (baseTypeCode != RFCValueType.REAL_LIST_TYPE_CODE) {
            RFCRuntimeException exc =
                new RFCRuntimeException(RFCMsgConstants.INVALID_TYPE, null, null);
            throw exc;
        }

        return (RFCRealList) privateValue;

    }

    public String getString() {
        if (privateValue == null) {
            RFCRuntimeException exc =
                new RFCRuntimeException(RFCMsgConstants.NULL_PARAMETER, null, null);
            throw exc;
        }

        if (baseTypeCode != RFCValueType.STRING_TYPE_CODE) {
            RFCRuntimeException exc =
                new RFCRuntimeException(RFCMsgConstants.INVALID_TYPE, null, null);
            throw exc;
        }

        return (String) privateValue;

    }

    public RFCStringList getStringList() {
        if (privateValue == null) {
            RFCRuntimeException exc =
                new RFCRuntimeException(RFCMsgConstants.NULL_PARAMETER, null, null);
            throw exc;
        }

        if (baseTypeCode != RFCValueType.STRING_LIST_TYPE_CODE) {
            RFCRuntimeException exc =
                new RFCRuntimeException(RFCMsgConstants.INVALID_TYPE, null, null);
            throw exc;
        }

        return (RFCStringList) privateValue;

    }
    
    public java.sql.Time getTime() {
        if (privateValue == null) {
            RFCRuntimeException exc =
                new RFCRuntimeException(RFCMsgConstants.NULL_PARAMETER, null, null);
            throw exc;
        }

        if (baseTypeCode != RFCValueType.TIME_TYPE_CODE) {
            RFCRuntimeException exc =
                new RFCRuntimeException(RFCMsgConstants.INVALID_TYPE, null, null);
            throw exc;
        }

        return (Time) privateValue;

    }  
    
    public java.sql.Timestamp getTimestamp() {
        if (privateValue == null) {
            RFCRuntimeException exc =
                new RFCRuntimeException(RFCMsgConstants.NULL_PARAMETER, null, null);
            throw exc;
        }

        if (baseTypeCode != RFCValueType.TIMESTAMP_TYPE_CODE) {
            RFCRuntimeException exc =
                new RFCRuntimeException(RFCMsgConstants.INVALID_TYPE, null, null);
            throw exc;
        }

        return (Timestamp) privateValue;

    }                  

    /**
     * The code as defined in RFCValueType, e.g. 7 for a date; -1 appears only in the private
     * constructor's state.
     */
    public int getTypeCode() {
        return baseTypeCode;
    }

    /**
     * Returns the held object with no type check; callers must choose the cast from getTypeCode.
     */
    public Object getValue() {
        return privateValue;
    }

    /**
     * Built on the first call from the stored name and kept in objValueType, so later calls return
     * the same object.
     */
    public RFCValueType getValueType() {
        if (objValueType == null)
            objValueType = new RFCValueType(valueTypeName);

        return objValueType;
    }

    /**
     * Hashes the type name followed by the held value's toString text, which needs a non-null held
     * value; every public constructor guarantees one.
     */
    public int hashCode() {
        String hs =
            new StringBuffer(String.valueOf(valueTypeName)).append(privateValue.toString()).toString();
        int h = 0;
        int off = 0;
        // Chunk length, in characters, for the mixing loop.
        int step = 14;

        // Mix the hash codes of fixed-size chunks of the combined string.
        int len = hs.length();
        // Each full chunk sets h to 3h plus the chunk's hash, since h += (h << 1) + x adds 2h + x,
        // and the last 1 to 14 characters are left for the final step. A 30-character string
        // yields 9*hash(0..14) + 3*hash(14..28) + hash(28..30), with int overflow wrapping
        // silently.
        while (len - off > step) {
            h += (h << 1) + hs.substring(off, off + step).hashCode();
            off += step;
        }

        // A string of 14 characters or fewer skips the loop, so the String value "abc" hashes to
        // just "Stringabc".hashCode().
        h += (h << 1) + hs.substring(off).hashCode();
        return h;
    }

    /**
     * String.valueOf keeps a null held value printable; Integer 7 gives "RFCValue Type Name:
     * Integer, Value: 7".
     */
    public String toString() {
        return new String(new StringBuffer("RFCValue Type Name: ").append(valueTypeName).append(", Value: ").append(String.valueOf(privateValue)).toString());
    }
}
