/*
 * A Container subclass that can prefill itself: the int constructor creates that many empty
 * RecyclableHashMaps and passes each to the inherited recycle method.
 */
package com.allavan.rfc.utils;

import com.allavan.rfc.recycle.Container;

/*
 *  A container class for recyclable objects.
 */
 
public class RecyclableHashMapContainer extends Container {

    public RecyclableHashMapContainer() {
	super();
    }
    public RecyclableHashMapContainer(int initialObjects) {
	super();
	
	for (int i = 0; i < initialObjects; i++) {
	    RecyclableHashMap m = new RecyclableHashMap();
	    recycle(m);
	}
    }
}
