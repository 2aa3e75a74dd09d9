package com.allavan.rfc.debug;

import com.allavan.msgconstants.RFCMsgConstants;
import com.allavan.rfc.exception.RFCRuntimeException;

/**
 * Class implementing assert methods. 
 * Methods in this class are active. This class must be instantiated
 * by a factory : AssertBuilder
 *
 */
public class ActiveAssert implements AssertIF {
	/**
	  * Validate ptr is NOT NULL.
	  * @param ptr A <code>Object</code> pointer to check.
	  * @exception RFCRuntimeException
	  */ 	
	public final void assertNotNull(Object ptr, String docDesignPath) throws RFCRuntimeException {
		// Every failing check logs the exception at CRIT before throwing it, so the failure is
		// recorded even if a caller catches the exception.
		if (ptr == null) {
			RFCRuntimeException e = null;
			// docDesignPath becomes the message argument only when present. A null path gives the
			// same message with no argument.
			if (docDesignPath == null) {
				e = new RFCRuntimeException(RFCMsgConstants.ASSERT_PANIC, null, null);
				RFCLibLogger.instance().logErrors(RFCLogSeverity.CRIT, e);
				throw e;
			} else {
				e = new RFCRuntimeException(RFCMsgConstants.ASSERT_PANIC, new String[]{docDesignPath}, null);
				RFCLibLogger.instance().logErrors(RFCLogSeverity.CRIT, e);
				throw e;
			}
		}
	}

	/**
	  * Validate <CODE>expr</CODE> is true.
	  * @param expr A <code>boolean</code> expression to check.
	  * @param docDesignPath the module path in the documented design where this assert occurs	
	  * @exception RFCRuntimeException
	  */ 	
	public final void assertTrue(boolean expr, String docDesignPath) throws RFCRuntimeException {
		if (!expr) {
			RFCRuntimeException e  = null;;
			if (docDesignPath == null) {
				e = new RFCRuntimeException(RFCMsgConstants.ASSERT_PANIC, null, null);
				RFCLibLogger.instance().logErrors(RFCLogSeverity.CRIT, e);
				throw e;
			} else {
				e = new RFCRuntimeException(RFCMsgConstants.ASSERT_PANIC, new String[]{docDesignPath}, null);
				RFCLibLogger.instance().logErrors(RFCLogSeverity.CRIT, e);
				throw e;
			}
		}
	}

	/**
	 * Validate <CODE>str</CODE> is not null and has atleast one character in it.
	 * @param str A <code>String</code> to check.
	 * @param docDesignPath the module path in the documented design where this assert occurs	
	 *
	 * @exception RFCRuntimeException
	 */ 
	public final void assertString(String str, String docDesignPath) throws RFCRuntimeException {
		// The empty string fails as well as null. A string of only spaces passes.
		if (str == null || str.length() == 0) {
			RFCRuntimeException e = null;
			if(docDesignPath == null) {
				e = new RFCRuntimeException(RFCMsgConstants.STRING_ASSERT_PANIC, null, null);
				RFCLibLogger.instance().logErrors(RFCLogSeverity.CRIT, e);
				throw e;
			} else {
				e = new RFCRuntimeException(RFCMsgConstants.STRING_ASSERT_PANIC, new String[]{docDesignPath}, null);
				RFCLibLogger.instance().logErrors(RFCLogSeverity.CRIT, e);
				throw e;
			}
		}
	}
	
	public final void postcondition(boolean expr,String docDesignPath) throws RFCRuntimeException
	{
		if(!expr)
		{
			RFCRuntimeException e = null;
			if(docDesignPath == null)
			{
				// Pre- and postconditions use their own message keys, so the log shows which kind
				// of check failed.
				e = new RFCRuntimeException(RFCMsgConstants.POSTCONDITION_ASSERT_PANIC,null,null);
				RFCLibLogger.instance().logErrors(RFCLogSeverity.CRIT,e);
				throw e;
			}
			else
			{
				e = new RFCRuntimeException(RFCMsgConstants.POSTCONDITION_ASSERT_PANIC,new String[]{docDesignPath},null);
				RFCLibLogger.instance().logErrors(RFCLogSeverity.CRIT,e);
				throw e;
			}
		}
	}


	public final void precondition(boolean expr, String docDesignPath) throws RFCRuntimeException {
		if(!expr) {
			RFCRuntimeException e = null;
			if(docDesignPath == null) {
				e  = new RFCRuntimeException(RFCMsgConstants.PRECONDITION_ASSERT_PANIC,null,null);
				RFCLibLogger.instance().logErrors(RFCLogSeverity.CRIT,e);
				throw e;
			} else {
				e  = new RFCRuntimeException(RFCMsgConstants.PRECONDITION_ASSERT_PANIC,new String[]{docDesignPath},null);
				RFCLibLogger.instance().logErrors(RFCLogSeverity.CRIT,e);
				throw e;
			}
		}
	}

}
