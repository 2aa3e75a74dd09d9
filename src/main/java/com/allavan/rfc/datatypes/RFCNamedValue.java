package com.allavan.rfc.datatypes;

/**
 *  RFCNamedValue is a name associated with RFCValue.
 * <P>
 */
public class RFCNamedValue {

    private String name = null;        // name of value 
    private RFCValue val = null;       // specified value with name 

    /**
     * Private, so instances are made only through the constructor that takes a name and a value.
     */
    private RFCNamedValue() {
    }


    public RFCNamedValue(String objName, RFCValue obj) {
        name = objName;
        val = obj;
    }


    /**
    compares name and value
    @return returns true if the named value is equal to this named object
    */
    public boolean equals(RFCNamedValue obj) {
        // Names are compared null-safely, and values are compared with RFCValue.equals.
        return ((name == null ? obj.getName() == null : name.equals(obj.getName())) && val.equals(obj.getValue()));
    }


    public String getName() {
        return(name);
    }


    public RFCValue getValue() {
        return (val);
    }


    /**
     * Name and value are joined without a separator. A null name prints as "null".
     */
    public String toString()
    {
        return( name + val.toString() );
    }
}
