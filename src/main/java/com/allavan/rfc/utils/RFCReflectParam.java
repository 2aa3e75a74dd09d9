package com.allavan.rfc.utils;

/**
 * One parameter of a method called by RFCExecReflect: the name of its
 * type ("String" or a class name) and its value.
 */
public class RFCReflectParam {

  private String type;
  private Object value;

  public RFCReflectParam(String type, Object value) {
      this.type = type;
      this.value = value;
  }

  public String getType() {
      return type;
  }

  public Object getValue() {
      return value;
  }

}
