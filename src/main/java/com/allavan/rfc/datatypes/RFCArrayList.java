/*
 * An ArrayList that is also its own one-pass Enumeration: a cursor index walks from 0 to size(),
 * and nextElement returns each element in list order.
 */
package com.allavan.rfc.datatypes;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 *  Converts a List to an Enumeration.
 */

public class RFCArrayList extends ArrayList implements Enumeration {

   private int curIndex = -1;

   public RFCArrayList (int len) {
        super(len);
        curIndex = 0;
    }

   public RFCArrayList (List ref) {
        super (ref);
        curIndex = 0;
   }

   public boolean hasMoreElements() {
	if ( curIndex < size() )
		return true;
	else
		return false;
   }

   /**
    * Past the end, get throws IndexOutOfBoundsException, so check hasMoreElements first.
    */
   public Object nextElement() {
	Object next = get(curIndex);
	curIndex ++;
	return (next);
   }

}
