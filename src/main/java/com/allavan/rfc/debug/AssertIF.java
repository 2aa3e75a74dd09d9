package com.allavan.rfc.debug;

import com.allavan.rfc.exception.RFCRuntimeException;

/**
 * This interface defines all the assert methods provided by this package.
 * The AssertBuilder returns an instance of this interface.  
 */
public interface AssertIF {
	/**
	 * Implementations either throw RFCRuntimeException when a check fails or ignore the check
	 * entirely. Callers must not rely on the exception being thrown.
	 */
	public void assertNotNull(Object ptr, String docDesignPath) throws RFCRuntimeException ;
	public void assertTrue(boolean expr, String docDesignPath) throws RFCRuntimeException;
	public void assertString(String str, String docDesignPath) throws RFCRuntimeException;
	public void postcondition(boolean expression,String docDesignPath) throws RFCRuntimeException;
	public void precondition(boolean expr, String docDesignPath) throws RFCRuntimeException;
}
