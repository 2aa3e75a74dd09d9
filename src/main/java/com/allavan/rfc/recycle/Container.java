package com.allavan.rfc.recycle;

import com.allavan.msgconstants.RFCMsgConstants;
import com.allavan.rfc.exception.RFCRuntimeException;

import java.util.Stack;

/**
 * Caches objects implementing Recyclable interface. The objects are maintained in a stack and reused in LIFO order.
 * <p>
 * Call recycle to place an object back into the pool. Call getRecyclable to take an object from the pool.
 */
public class Container implements RecycleBin
{
  private Stack  container;

  {
    container = new Stack();
  }

  
  public Recyclable getRecyclable() {
    try {
      // Popping an empty Stack throws EmptyStackException, which is rethrown here as
      // RFCRuntimeException with EMPTY_RECYCLABLE_STACK.
      return (Recyclable)container.pop();
    } catch (RuntimeException re) {
      throw new RFCRuntimeException(RFCMsgConstants.EMPTY_RECYCLABLE_STACK, null, re);
    }
  }

  public int getSize()
  {
    return container.size();
  }
  
  public void recycle(Recyclable object)
  {
    // Cleaned before it is pushed, so every pooled object handed out is already clean.
    object.clean();
    container.push(object);
  }
}
