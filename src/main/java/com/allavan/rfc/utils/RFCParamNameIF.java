/*
 * Holds the map keys from which RFCExecReflect.executeStatelessBean reads its call description.
 */
package com.allavan.rfc.utils;

public interface RFCParamNameIF {
  public static final String BEAN_NAME = "BeanName";
  public static final String METHOD_NAME = "MethodName";
  public static final String PARAMS = "Params";
}
