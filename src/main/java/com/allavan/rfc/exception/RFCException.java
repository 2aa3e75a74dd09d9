/*
 * Carries a numeric error code, optional message parameters and a wrapped cause as a checked
 * exception, and turns the code into text by building lookup keys for RFCText; the constructor
 * sets all three fields and every getter reads them.
 */
package com.allavan.rfc.exception;

import com.allavan.rfc.datatypes.RFCStringList;
import com.allavan.rfc.datatypes.RFCText;
import com.allavan.rfc.formatting.RFCLocale;

public class RFCException extends Exception
{
	protected int errno = 0;
	protected Throwable originalException = null;
	protected Object[] rparams = null;

	public RFCException (int theErrno, Object[] rparams, Throwable ex)
	{
		errno = theErrno;
		originalException = ex;
		this.rparams = rparams;
	}

	public int getErrno()
	{
		return errno;
	}

	public String getExceptionMessage (RFCStringList rList)
	{
		return (RFCText.getExceptionMessage (this, rList));
	}

	public String getLocalizedMessage (RFCStringList baseResourceList, RFCLocale loc)
	{
		// get the appropriate string
		String lMsgID = Integer.toString (errno) + ".USER";
		// For errno 42 the key is "42.USER", looked up in the given resource list for the caller's
		// locale with rparams as arguments.
		return RFCText.getMessage (lMsgID, rparams, baseResourceList, loc);
	}

	public String getMessage()
	{
		return (RFCText.getMessage (Integer.toString (errno), rparams));
	}

	public Throwable getOriginalException()
	{
		return originalException;
	}

	public Object[] getParams()
	{
		return (rparams);
	}

	public String getRWMessage (RFCStringList baseResourceList)
	{
		// get the appropriate string
		String lMsgID = Integer.toString (errno) + ".DEV";
		// Same lookup with the ".DEV" suffix, always in RFCText.DEVLOCALE, so 42 becomes "42.DEV".
		return RFCText.getMessage (lMsgID, rparams, baseResourceList, RFCText.DEVLOCALE);
	}

	public String toString()
	{
		return (getClass().getName() + ": " + getMessage());
	}
}
