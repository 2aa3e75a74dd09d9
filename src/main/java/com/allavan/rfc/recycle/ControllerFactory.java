/*
 * Instantiates a Controller by class name through its no-argument constructor. Any failure,
 * including a null name, yields a DefaultController.
 */
package com.allavan.rfc.recycle;

public class ControllerFactory
{
  public static Controller create()
  {
    return create(null);
  }
  
  public static Controller create(String name)
  {
    try
    {
      return  (Controller)Class.forName(name).newInstance();
    }
    catch(Throwable ignore)
    {
    }
    
    return new DefaultController();
  }
}
