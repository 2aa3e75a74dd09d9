package com.allavan.rfc.debug;

import com.allavan.rfc.exception.RFCRuntimeException;

/**
 * Class implementing assert methods. 
 * Methods in this class are inactive and do nothing except to return.
 * This class must be instantiated by a factory : AssertBuilder
 *
 */
public class InactiveAssert implements AssertIF{
	/**
	  * Does nothing.
	  * @param ptr A <code>Object</code> pointer, ignored.
	  */ 	
	public final void assertNotNull(Object ptr, String docDesignPath) throws RFCRuntimeException {
	}

	/**
	  * Does nothing.
	  * @param expr A <code>boolean</code> expression, ignored.
	  * @param docDesignPath the module path in the documented design where this assert occurs	
	  */ 	
	public final void assertTrue(boolean expr, String docDesignPath) throws RFCRuntimeException {
	}

	/**
	 * Does nothing.
	 * @param str A <code>String</code>, ignored.
	 * @param docDesignPath the module path in the documented design where this assert occurs	
	 */ 
	public final void assertString(String str, String docDesignPath) throws RFCRuntimeException {
	}
	
	/**
	 * Every method returns without looking at its arguments, null included. Callers still evaluate
	 * the expressions they pass, so costly checks run even though the result is discarded.
	 */
	public final void postcondition(boolean expr,String docDesignPath) throws RFCRuntimeException
	{
	}


	public final void precondition(boolean expr, String docDesignPath) throws RFCRuntimeException {
	}

}
