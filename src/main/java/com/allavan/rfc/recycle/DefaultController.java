/*
 * Controller that admits every object and ignores notifications, so recycling never fails.
 */
package com.allavan.rfc.recycle;

public class DefaultController implements Controller
{
  public boolean isSpaceAvailable(Recyclable object)
  {
    return true;
  }
  
  public void onIncrement()
  {
  }
  
  public void onDecrement()
  {
  }
}
