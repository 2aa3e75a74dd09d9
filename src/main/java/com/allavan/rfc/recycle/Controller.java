/*
 * Policy consulted by ControlledContainer on each recycle and each retrieval.
 */
package com.allavan.rfc.recycle;

public interface Controller
{
  public boolean isSpaceAvailable(Recyclable object);
  public void onIncrement();
  public void onDecrement();
}
