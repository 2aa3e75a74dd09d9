/*
 * Supplies the current time as a java.sql.Timestamp, built from a fresh Date's millisecond value.
 */
package com.allavan.rfc.utils;

import java.sql.Timestamp;
import java.util.Date;

public class RFCDateUtils {
  public static Timestamp getCurrentTimeStamp() {
    Date currentDate = new java.util.Date();
    Timestamp ts = new Timestamp(currentDate.getTime());
    return ts;
  }
}
