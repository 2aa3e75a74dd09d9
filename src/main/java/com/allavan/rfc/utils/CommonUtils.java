/*
 * Copies every remaining element of the Enumeration, in order, into a new ArrayList; the
 * enumeration is used up by the call.
 */
package com.allavan.rfc.utils;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class CommonUtils {

    /**
     * Returns values of an enumeration as a list.
     */
    public static List enumToList(Enumeration eList) {
        ArrayList valList = new ArrayList(5);
        while (eList.hasMoreElements()) {
            Object curElem = eList.nextElement();
            valList.add(curElem);
        }

        return valList;
    }

}
