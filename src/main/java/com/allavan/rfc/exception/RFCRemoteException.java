/*
 * Gives the error-code, parameter and cause scheme of RFCException to a java.rmi.RemoteException
 * subclass, so remote methods can throw it; the constructor stores the code, the parameter array
 * and the cause, and the getters build message keys from the code.
 */
package com.allavan.rfc.exception;

import com.allavan.rfc.datatypes.RFCStringList;
import com.allavan.rfc.datatypes.RFCText;
import com.allavan.rfc.formatting.RFCLocale;

import java.rmi.RemoteException;

public class RFCRemoteException extends RemoteException
{
	protected int errno = 0;
	protected Throwable originalException = null;
	protected Object[] rparams = null;

	public RFCRemoteException (int errno, Object[] cause, Throwable ex)
	{
		this.errno = errno;
		this.originalException = ex;
		this.rparams = cause;
	}

	public Object getFirstParam()
	{
		// Null parameters yield an empty string instead of null; a non-null array must hold at
		// least one element, or the index read throws.
		if (rparams == null)
		{
			return ("");
		}else
		{
			return (rparams[0]);
		}
	}

	public int getErrno()
	{
		return errno;
	}

	public String getExceptionMessage (RFCStringList rlist)
	{
		return (RFCText.getExceptionMessage (this, rlist));
	}

	public String getLocalizedMessage (RFCStringList baseResourceList, RFCLocale loc)
	{
		// get the appropriate string
		String lMsgID = Integer.toString (errno) + ".USER";
		return RFCText.getMessage (lMsgID, rparams, baseResourceList, loc);
	}

	public String getMessage()
	{
		// The bare code, such as "42", is the key here, with no suffix, resource list or locale.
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
		return RFCText.getMessage (lMsgID, rparams, baseResourceList, RFCText.DEVLOCALE);
	}

	public String toString()
	{
		return (getClass().getName() + ": " + getMessage());
	}
}
