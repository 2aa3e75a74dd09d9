/*
 * Pooled object: cleaned when stored, destroyed when a bin rejects it.
 */
package com.allavan.rfc.recycle;

public interface Recyclable
{
  public void clean();
  public void destroy();
}
