/*
 * Pairs a name with an arbitrary value for serialization; equals and toString combine both parts.
 */
package com.allavan.rfc.datatypes;

import java.io.Serializable;

/**
 *  RFCNamedObject is a named external object.
 */
public class RFCNamedObject implements Serializable {

    String name = null;
    Object val = null;

    private RFCNamedObject() {
    }


    public RFCNamedObject(String objName, Object obj) {
        name = objName;
        val = obj;
    }


    /**
     * Takes an RFCNamedObject, so it overloads Object.equals; names match when both are null, and
     * val and the argument must be non-null.
     */
    public boolean equals(RFCNamedObject obj) {
        return ((name == null ? obj.getName() == null : name.equals(obj.getName())) && val.equals(obj.getObject()));
    }


    public String getName() {
        return(name);
    }


    public Object getObject() {
        return (val);
    }


    public String toString()
    {
        return( name + val.toString() );
    }
}
