/*
 * A java.text.Format that turns a string key into text by passing it to
 * CustomPropertyBean.getCustomValue with the locale, the locale's organization name and the fixed
 * object type, then appends the result.
 */
package com.allavan.rfc.formatting;

import com.allavan.rfc.utils.CustomObjectType;
import com.allavan.rfc.utils.CustomPropertyBean;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

public final class RFCCustomObjFormat extends Format
{
    RFCLocale loc;
    CustomObjectType       objType;
    
    public RFCCustomObjFormat(RFCLocale l, CustomObjectType t) {
        loc      = l;
        objType  = t;
    }

    public StringBuffer format(Object source, StringBuffer toAppendTo,
                               FieldPosition pos) {
        // source must be a String, or the cast throws ClassCastException.
        String str = CustomPropertyBean.getCustomValue(loc, loc.getOrg(), objType, (String)source, null);
        toAppendTo.append(str);
        return toAppendTo;
    }

    public int getArgIndex() {return -1;}	 

    public Object parseObject(String source, ParsePosition status) {
        return null;
    }

}
