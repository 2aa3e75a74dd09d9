/*
 * A HashMap that also implements Recyclable. clean and destroy each log a DEBUG1 message through
 * RFCLibLogger and then empty the map, so a reused instance starts with no entries.
 */
package com.allavan.rfc.utils;

import com.allavan.rfc.debug.RFCLibLogger;
import com.allavan.rfc.debug.RFCLogSeverity;
import com.allavan.rfc.recycle.Recyclable;

import java.util.HashMap;

/*
 *  A recyclable HashMap class.
 */
 
public class RecyclableHashMap extends HashMap implements Recyclable {
    public RecyclableHashMap() {
        super();
    }
    public RecyclableHashMap(int initialCapacity) {
        super(initialCapacity);
    }
    public void clean() {
        RFCLibLogger.instance().logDebug(this, ": Clean.", null, 
		RFCLogSeverity.DEBUG1);
        clear();
    }
    public void destroy() {
        RFCLibLogger.instance().logDebug(this, ": destroy.", null, 
		RFCLogSeverity.DEBUG1);
        clear();
    }
}
