package com.allavan.rfc.constants;

/***************************************************************************
* Names registered as JNDI bean names used
* by RFCLib.
***************************************************************************/
public class RFCBeanNames {

  /***************************************************************************
  * JMS Utils Bean Home name.
  ***************************************************************************/
  public static final String JMS_UTILS_HOME = "JmsUtilsHome";

}
