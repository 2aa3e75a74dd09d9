/*
 * Names the kinds of value RFCValue can hold and maps each name to a small integer code. A name's
 * code is its index in BASE_TYPE_NAMES, found by a linear, case-sensitive search, so the array
 * order must match the code constants. An instance stores a name and the code looked up for it.
 * Instances compare by code through the typed equals overload, while the Object overload always
 * throws.
 */
package com.allavan.rfc.datatypes;

import com.allavan.msgconstants.RFCMsgConstants;
import com.allavan.rfc.exception.RFCRuntimeException;

public class RFCValueType implements java.io.Serializable {

    // ..........................................................................
    // .
    // .                      P U B L I C    F I E L D S
    // .
    // ..........................................................................

    public static final String STRING_TYPE = "String";
    public static final String INTEGER_TYPE = "Integer";
    public static final String DOUBLE_TYPE = "Double";
    public static final String BOOLEAN_TYPE = "Boolean";
    public static final String INTEGER_LIST_TYPE = "Integer List";
    public static final String REAL_LIST_TYPE = "Real List";
    public static final String STRING_LIST_TYPE = "String List";
    public static final String DATE_TYPE = "Date";
    public static final String TIME_TYPE = "Time";
    public static final String TIMESTAMP_TYPE = "Timestamp";
    public static final String NAMED_OBJECT_TYPE = "NamedObject";

    /**
     * Each code equals its name's position in BASE_TYPE_NAMES, e.g. DATE_TYPE_CODE 7 and
     * BASE_TYPE_NAMES[7] "Date"; reordering either side breaks lookups in both directions.
     */
    public static final int STRING_TYPE_CODE = 0;
    public static final int INTEGER_TYPE_CODE = 1;
    public static final int DOUBLE_TYPE_CODE = 2;
    public static final int BOOLEAN_TYPE_CODE = 3;
    public static final int INTEGER_LIST_TYPE_CODE = 4;
    public static final int REAL_LIST_TYPE_CODE = 5;
    public static final int STRING_LIST_TYPE_CODE = 6;
    public static final int DATE_TYPE_CODE = 7;
    public static final int TIME_TYPE_CODE = 8;
    public static final int TIMESTAMP_TYPE_CODE = 9;
    public static final int NAMED_OBJECT_TYPE_CODE = 10;
    /**
     * Returned for names not in the table, and never a valid array index.
     */
    public static final int INVALID_BASE_TYPE_CODE = -1;


    /**
     * Eleven names indexed by code; the array length also bounds isValidTypeCode.
     */
    public static final String[] BASE_TYPE_NAMES =
        {
            STRING_TYPE, INTEGER_TYPE,
            DOUBLE_TYPE, BOOLEAN_TYPE,
            INTEGER_LIST_TYPE, REAL_LIST_TYPE,
            STRING_LIST_TYPE, DATE_TYPE,
            TIME_TYPE,TIMESTAMP_TYPE,NAMED_OBJECT_TYPE
        };

    // ..........................................................................
    // .
    // .                      P R I V A T E    F I E L D S
    // .
    // ..........................................................................

    private String valueTypeName = null;
    /**
     * Derived from the name at construction; -1 when the name is unknown.
     */
    private int baseTypeCode;

    // ..........................................................................
    // .
    // .                    P R I V A T E    C O N S T R U C T O R S
    // .
    // ..........................................................................

    private RFCValueType() {
    }

    // ..........................................................................
    // .
    // .                    P U B L I C    C O N S T R U C T O R S
    // .
    // ..........................................................................

    public RFCValueType(String name) {
        // A null name is rejected, but an unknown name is accepted and recorded with code -1.
        if (name == null) {
            RFCRuntimeException exc =
                new RFCRuntimeException(RFCMsgConstants.NULL_PARAMETER, null, null);
            throw exc;
        }

        valueTypeName = name;
        baseTypeCode = getBaseTypeCode(name);
    }

    // ..........................................................................
    // .
    // .                      P U B L I C    M E T H O D S
    // .
    // ..........................................................................

    public boolean equals(RFCValueType target) {
        if (target == null) {
            RFCRuntimeException exc =
                new RFCRuntimeException(RFCMsgConstants.NULL_PARAMETER, null, null);
            throw exc;
        }

        // Only codes are compared, not names, so any two unknown names, both at -1, count as
        // equal.
        return (baseTypeCode == target.baseTypeCode);
    }

    public boolean equals(Object target) {

        // Any call that resolves to equals(Object), such as from a collection or through an
        // Object-typed reference, throws UNSUPPORTED_OPERATION. The comparing overload is chosen
        // only when the argument's static type is RFCValueType.
        RFCRuntimeException exc =
            new RFCRuntimeException(RFCMsgConstants.UNSUPPORTED_OPERATION, null, null);
            throw exc;

    }

    // ..........................................................................
    // .
    // .                     S T A T I C    M E T H O D S
    // .
    // ..........................................................................


    public static int getBaseTypeCode(String name) {
        if (name == null) {
            RFCRuntimeException exc =
                new RFCRuntimeException(RFCMsgConstants.NULL_PARAMETER, null, null);
            throw exc;
        }

        // The match is exact and case-sensitive: "Integer" gives 1, while "integer" falls through
        // to -1.
        for (int i = 0; i < BASE_TYPE_NAMES.length; i++) {
         if(BASE_TYPE_NAMES[i].equals(name))
            return i;
        }

        return INVALID_BASE_TYPE_CODE;
    }

    public String getName() {
        return valueTypeName;
    }


    public int getTypeCode() {
        return baseTypeCode;
    }


    /**
     * Maps codes 0 through 10 back to names, e.g. 10 gives "NamedObject"; -1 or 11 gives null.
     */
    public static String getTypeNameFromCode(int typeCode) {
        if (isValidTypeCode(typeCode)) {
            return BASE_TYPE_NAMES[typeCode];
        } else
            return null;
    }

    public static boolean isValidTypeCode(int typeCode) {
        return typeCode >= 0 && typeCode < BASE_TYPE_NAMES.length;
    }

    /**
     * Wraps the name in parentheses, e.g. "(Date)".
     */
    public String toString() {
        StringBuffer ret = new StringBuffer();
        ret.append("(").append(valueTypeName).append(")");

        return ret.toString();
    }
}
