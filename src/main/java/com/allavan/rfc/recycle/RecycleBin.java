/*
 * Pool contract: take an object, read the count, return an object.
 */
package com.allavan.rfc.recycle;

public interface RecycleBin
{
  public Recyclable getRecyclable();
  public int getSize();
  public void recycle(Recyclable object);
}
