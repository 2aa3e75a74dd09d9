package com.allavan.rfc.datatypes;

/**
 * Base for enumerated constants, each carrying an int code and a display text. The protected
 * constructor limits creation to subclasses, and toString returns the description exactly as
 * given.
 */
public class RFCType implements java.io.Serializable {

    // ..........................................................................
    // .
    // .                     P R I V A T E    F I E L D S
    // .
    // ..........................................................................

    private int value;
    private String desc;

    // ..........................................................................
    // .
    // .                    P R O T E C T E D    M E T H O D S
    // .
    // ..........................................................................

    protected RFCType(int val, String desc) {
        value = val;
        this.desc = desc;
    }

    // ..........................................................................
    // .
    // .                       P U B L I C    M E T H O D S
    // .
    // ..........................................................................

    public int intValue() {
        return value;
    }

    public String toString() {
        return desc;
    }
}
