package com.allavan.rfc.utils;

import java.util.HashMap;

/**
 * Interface for entry method
 * 
 *
 */
public interface RWServerStartup {
  /**
   * Values in the startup table are null for classes without configured arguments.
   */
  public void init(HashMap argMapVal); 
} // RWServerStartup
