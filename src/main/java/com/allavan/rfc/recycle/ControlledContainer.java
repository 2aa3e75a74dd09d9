/*
 * Wraps another RecycleBin and asks a Controller on every store and take. recycle stores an object
 * only when the controller allows it and then notifies it; otherwise it destroys the object and
 * throws RECYCLE_BIN_FULL.
 */
package com.allavan.rfc.recycle;

import com.allavan.msgconstants.RFCMsgConstants;
import com.allavan.rfc.exception.RFCRuntimeException;

public class ControlledContainer implements RecycleBin
{
  private RecycleBin  container;
  private Controller  controller;
  
  
  public ControlledContainer(RecycleBin container, Controller controller) {
    this.container = container;
    this.controller = controller;
  }
  
  public Recyclable getRecyclable()
  {
    Recyclable object = container.getRecyclable();
    // Runs only after a successful take, because an empty inner bin throws first.
    controller.onDecrement();
    return object;
  }

  public int getSize()
  {
    return container.getSize();
  }

  public void recycle(Recyclable object)
  {
    if(controller.isSpaceAvailable(object))
    {
      container.recycle(object);
      controller.onIncrement();
      return;
    }
    
    object.destroy();
    
    throw new RFCRuntimeException(RFCMsgConstants.RECYCLE_BIN_FULL, null, null);
  }
}
