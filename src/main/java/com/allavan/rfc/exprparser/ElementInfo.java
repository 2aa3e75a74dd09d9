package com.allavan.rfc.exprparser;

import java.io.Serializable;

/**
 * Information about an element: its name and type.
 * 
 */
public class ElementInfo implements Serializable
{
  // name of the variable
  public String variableName="";

  // data type of the variable
  public String variableType="";

  /**
   * Constructor sets the name and type of the element.
   * 
   * @param Name the name of the element
   * @param Type the element type
   */
  public ElementInfo(String Name, String Type)
  {
    // Arguments are stored as given, so a null argument replaces the empty-string defaults.
    this.variableName=Name;
    this.variableType=Type;
  }// end constructor 
}
