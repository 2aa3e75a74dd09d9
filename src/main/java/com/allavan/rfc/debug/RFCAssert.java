package com.allavan.rfc.debug;

import com.allavan.msgconstants.RFCMsgConstants;
import com.allavan.rfc.exception.RFCRuntimeException;

/**
 * Class implementing assert methods. 
 * Methods in this class are active all the time.
 * 
 */

public class RFCAssert {
	/**
	 * Validate ptr is NOT NULL.
	 */ 
	public static void check(Object ptr) throws RFCRuntimeException {
		// Unlike ActiveAssert, these checks are always on and throw without logging. The caller is
		// responsible for any report.
		if (ptr == null) {
			throw new RFCRuntimeException(RFCMsgConstants.ASSERT_PANIC, null, null);
		}
	}

	/**
	 * Validate ptr is NOT NULL.
	 */ 
	public static void check(Object ptr, String module) throws RFCRuntimeException {
		if (ptr == null) {
			// The module name becomes the message argument only when non-null.
			if (module == null) {
				throw new RFCRuntimeException(RFCMsgConstants.ASSERT_PANIC, null, null);
			} else {
				throw new RFCRuntimeException(RFCMsgConstants.ASSERT_PANIC, new String[]{module}, null);
			}
		}
	}
	
	/**
	 * Validate <CODE>test</CODE> is true.
	 */ 	
	public static void check(boolean test) throws RFCRuntimeException {
		// Overloads are chosen by static type, so a Boolean object goes to check(Object) and is
		// only tested for null, not for false.
		if (!test) {
			throw new RFCRuntimeException(RFCMsgConstants.ASSERT_PANIC, null, null);
		}
	}

	/**
	 * Validate <CODE>test</CODE> is true.
	 */ 	
	public static void check(boolean test, String module) throws RFCRuntimeException {
		if (!test) {
			if (module == null) {
				throw new RFCRuntimeException(RFCMsgConstants.ASSERT_PANIC, null, null);
			} else {
				throw new RFCRuntimeException(RFCMsgConstants.ASSERT_PANIC, new String[]{module}, null);
			}
		}
	}

	/**
  	 * Validate ptr is NOT NULL.
  	 */ 	
    public static void precondition(Object ptr) throws RFCRuntimeException {
       // precondition throws the same ASSERT_PANIC as check, so the two cannot be told apart by
       // message key.
       if (ptr == null) {
           throw new RFCRuntimeException(RFCMsgConstants.ASSERT_PANIC, null, null);
       }
    }

	/**
  	 * Validate ptr is NOT NULL.
 	 */ 
  	public static void precondition(Object ptr, String module) throws RFCRuntimeException {
  	 if (ptr == null) {
  	     if (module == null) {
  	 		throw new RFCRuntimeException(RFCMsgConstants.ASSERT_PANIC, null, null);
		} else {
			throw new RFCRuntimeException(RFCMsgConstants.ASSERT_PANIC, new String[]{module}, null);
		}
	}
    }

	/**
 	 * Validate <CODE>test</CODE> is true.
 	 */ 	
 	public static void precondition(boolean test) throws RFCRuntimeException {
 	  if (!test) {
 	       throw new RFCRuntimeException(RFCMsgConstants.ASSERT_PANIC, null, null);
	  }
 	}

 	/**
 	 * Validate <CODE>test</CODE> is true.
	 */ 	
 	public static void precondition(boolean test, String module) throws RFCRuntimeException {
 	  if (!test) {
 		  if (module == null) { 
 			  throw new RFCRuntimeException(RFCMsgConstants.ASSERT_PANIC, null, null);
 		  } else {
 			  throw new RFCRuntimeException(RFCMsgConstants.ASSERT_PANIC, new String[]{module}, null);
 		  }
	  }
 	}
      
}
