package com.allavan.rfc.debug;

import com.allavan.rfc.datatypes.RFCStringList;

import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Holds one RFCLogger for the "RFCLibTrace" module, built once when the class is loaded.
 */
public class RFCLibLogger{
    private static RFCLogger logger = null;
    public static final RFCStringList baseResourceList = new RFCStringList(
	    new String[]{"com.allavan.locale.RFCMsgCatalog"});
    private RFCLibLogger(){
    }
    
    static {
        PropertyResourceBundle config;
        // The config file for trace levels, logging parameters, etc. is named by the
        // com.allavan.debug.configfile system property; on any failure the default
        // trace writers are used.
        try {
            // Any failure falls back to the default writers: an unset property, a non-property
            // bundle, or a missing RFCLibTrace key.
            config = (PropertyResourceBundle)ResourceBundle.getBundle
                (System.getProperty("com.allavan.debug.configfile"));
            RFCLogger.setTraceLevel("RFCLibTrace",config);
        } catch (Exception e) {
            System.out.println("Error in file...="+e.getMessage());
            RFCLogger.setDefaultTrace();
        }
        // Built whether or not configuration succeeded.
        logger = new RFCLogger("RFCLibTrace",baseResourceList);
    }

    public static RFCLogger instance(){
        return logger;
    }
}
