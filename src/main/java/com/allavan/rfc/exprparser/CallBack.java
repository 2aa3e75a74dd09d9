package com.allavan.rfc.exprparser;

import com.allavan.rfc.exception.RFCException;

import java.rmi.RemoteException;

/**
 * A callback method invoked during expression evaluation.
 */
public interface CallBack
{
  /**
   * Returns ElementInfo object.
   * 
   * @param name the element name
   * @return the object
   * @exception RFCException indicated error evaluating the expression
   * @exception RemoteException indicates remote error
   */
  public ElementInfo getValue(String name) throws RFCException, RemoteException;
}
