package com.allavan.rfc.debug;

import com.allavan.rfc.formatting.RFCLocale;
import com.allavan.rfc.formatting.RFCLocaleObj;

import java.text.DateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

/**
 * Filters each trace message by function ID and severity name, adds the enabled prefix fields and
 * hands the line to write(). Subclasses decide where the text goes.
 */
abstract public class RFCAbstractTraceWriter {
     /**
      * Keys are function IDs and values are HashSets of severity names. The key "*" is a wildcard
      * that doCapture consults for every function.
      */
     private Map captureFunctions;//For every function set, the severity that is set with it
     private RFCLocale adminLocale;
     private StringBuffer indentation;
     private boolean showTimeStamp;
     private DateFormat df;
     private boolean showInvoker;
     private boolean showFunction;
     private boolean showSeverity;

     /**
      * Package-private, so only classes in this package can extend it.
      */
     RFCAbstractTraceWriter() {
	  // Compound updates synchronize on the map itself, the same lock the synchronized wrapper
	  // uses, so they cannot interleave with single map calls.
	  captureFunctions = Collections.synchronizedMap(new HashMap());// its lock is the map itself
	  adminLocale = new RFCLocaleObj(Locale.getDefault());
	  indentation = new StringBuffer(20);
	  showTimeStamp = false;
	  df = DateFormat.getDateTimeInstance();
	  showInvoker = false;
	  showFunction = false;
	  showSeverity = false;
     }

     void capture(String invoker, String function, String severity, String className, Object msg) {
		// The filter runs first, so messages that will not be written cost no formatting.
		if (!doCapture(function, severity)) {
			return;
		}
		        
		// Example with only timestamp and severity shown and class "C": "Timestamp : <date>
		// Severity :ERROR [C]msg".
		StringBuffer tempBuf = new StringBuffer(128);
	  
		String sp = " ";
		if (showTimeStamp()) {
			tempBuf.append("Timestamp : ");
			Date dt = new Date();
			tempBuf.append(df.format(dt) + sp);
		}
		
		if (showInvoker()) {
			tempBuf.append("Invoker : ");
			tempBuf.append(invoker + sp);
		}
	  
		if (showFunction()) {
			tempBuf.append("Module : ");
			tempBuf.append(function + sp);
		}

		if (showSeverity()) {
			tempBuf.append("Severity :");
			tempBuf.append(severity + sp);
		}

		if (className != null) {
			tempBuf.append("[").append(className).append("]");
		}
	  
		// Indentation is added only when TRACE capture is on for this function or for "*", so
		// nesting shows only in traced output.
		String severityName = RFCLogSeverity.getSeverityName(RFCLogSeverity.TRACE);
		if (doCapture(function, severityName)) {
			tempBuf.append(indentation);
		}

		// A null msg is written as the text "null".
		tempBuf.append(msg);
        
		write(tempBuf.toString());
     }
     /**
	 * Clears the setting of which functions to capture for a given severity
	 * 
	 * @param functionID ID for which function capture settings should be clear. 
	 * @param severity   Severity to clear. A value of 0 means to turn off all capture for the function.
	 */
	public void clearCapture(String functionID, int severity) {
		// Removing the function's entry drops all its severities at once. Severities set under "*"
		// still apply to the function.
		if (severity == RFCLogSeverity.ALL)
		{
			synchronized(captureFunctions) {
				captureFunctions.remove(functionID);
			}
		}
		else {
			// Clearing one severity for an unknown function creates an empty set for it rather
			// than failing.
			String severityName = RFCLogSeverity.getSeverityName(severity);
			HashSet severitySet = getSeveritySet(functionID);
			synchronized(severitySet) {
				severitySet.remove(severityName);
			}
		}
	}

     /**
	 * Checks whether a given severity is being captured.
	 * 
	 * @param java_func Function Name.
	 * @param sev The severity to check.
	 * 
	 * @return true if capture is needed, else false. 
	 * 
	 * @note This is used as an internal check to avoid unnecessary delays while formatting messages. However,
	 * 		 there is no harm in calling capture even if this method returns false, but this could result in
	 *		 performance overhead.
	 */

    boolean doCapture(String java_func, String sev){
     	// Looking up a function creates an empty set if none exists, so every function ID ever
     	// checked stays in the map.
     	HashSet severitySet = getSeveritySet(java_func);
		synchronized(severitySet) {
			if (severitySet.contains(sev)) 
			{
				return true;
			}
		}
     		// A severity enabled under "*" is captured for every function.
     		severitySet = getSeveritySet("*");
		synchronized(severitySet) {
			if (severitySet.contains(sev)) {
				return true;
			}
		}
		return false;
     }

/**
	* Get the RFCLocale that the Logging Facility is using.
	*
	* @return RFCLocale Locale that the logging facility is set for.
	*/
     public RFCLocale getAdminLocale() {
		return adminLocale;
     }
     /**
	 * Returns the set of severities for a given function, creating it if needed.
	 * 
	 * @param java_func Function for which we want to get the severities set
	 * 
	 * @return HashSet Set of severities for the function specified.
	 */
     private HashSet getSeveritySet(String java_func)	{
			
		// The unlocked get serves the common path. The second get inside the lock makes two racing
		// threads end up with the same set for a function.
		HashSet severitySet = (HashSet) captureFunctions.get(java_func);
		if (severitySet == null) {
	     		synchronized (captureFunctions) {
	     			severitySet = (HashSet) captureFunctions.get(java_func);
				if (severitySet == null) {
					severitySet = new HashSet(20);
					captureFunctions.put(java_func, severitySet);
				}
	     		}
		}
		return severitySet;
     }
    /**
	 * Increases the indentation of nested output.
	 */
     void indent() {
		indentation.append(" ");
     }

	/**
	 * Decreases the indentation of nested output.
	 */
     void outdent() {
		// Never shrinks below empty, so an extra outdent is ignored.
		if (indentation.length() > 0) {
	    		indentation.setLength(indentation.length() - 1);
		}
     }
	/**
	* Set the RFCLocale that the Logging Facility should use.
	*
	* @param locale Locale that the logging facility should be set for.
	*/
     public void setAdminLocale(RFCLocale locale) {
		adminLocale = locale;
     }
    /**
	 * Initializes the writer. 
	 * 
	 * @param params Initialization parameters. Actual values passed to this method are implementation specific.
	 */
    abstract public void setParams(String params);

     /**
	 * Sets which function and what severity would be used
	 * 
	 * 
	 * @param functionID Function ID for which we are setting capture.
	 * @param severity Severity under which we are setting capture. A value of 0 captures all severities.
	 */
     public void setCapture(String functionID, int severity) {
		
		HashSet severitySet = getSeveritySet(functionID);
		// ALL expands to every named severity one by one. A later clearCapture of a single
		// severity then removes just that one.
		if (severity == RFCLogSeverity.ALL) {
			synchronized (severitySet) {
				severitySet.add(RFCLogSeverity.getSeverityName(RFCLogSeverity.EMERG));
				severitySet.add(RFCLogSeverity.getSeverityName(RFCLogSeverity.ALERT));
				severitySet.add(RFCLogSeverity.getSeverityName(RFCLogSeverity.CRIT));
				severitySet.add(RFCLogSeverity.getSeverityName(RFCLogSeverity.ERROR));
				severitySet.add(RFCLogSeverity.getSeverityName(RFCLogSeverity.WARNING));
				severitySet.add(RFCLogSeverity.getSeverityName(RFCLogSeverity.NOTICE));
				severitySet.add(RFCLogSeverity.getSeverityName(RFCLogSeverity.ADMIN));
				severitySet.add(RFCLogSeverity.getSeverityName(RFCLogSeverity.TRACE));
				severitySet.add(RFCLogSeverity.getSeverityName(RFCLogSeverity.EXCEPTION));
				severitySet.add(RFCLogSeverity.getSeverityName(RFCLogSeverity.INFO));
				severitySet.add(RFCLogSeverity.getSeverityName(RFCLogSeverity.DEBUG1));
				severitySet.add(RFCLogSeverity.getSeverityName(RFCLogSeverity.DEBUG2));
				severitySet.add(RFCLogSeverity.getSeverityName(RFCLogSeverity.DEBUG3));
				severitySet.add(RFCLogSeverity.getSeverityName(RFCLogSeverity.DEBUG4));
				severitySet.add(RFCLogSeverity.getSeverityName(RFCLogSeverity.DEBUG5));
				severitySet.add(RFCLogSeverity.getSeverityName(RFCLogSeverity.DEBUG6));
				severitySet.add(RFCLogSeverity.getSeverityName(RFCLogSeverity.DEBUG7));
				severitySet.add(RFCLogSeverity.getSeverityName(RFCLogSeverity.DEBUG8));
				severitySet.add(RFCLogSeverity.getSeverityName(RFCLogSeverity.DEBUG9));
			}
		}
		else {
			String severityName = RFCLogSeverity.getSeverityName(severity);
			synchronized(severitySet) {
				severitySet.add(severityName);
			}
				
		}
     }

	/**
	 * Used by the Logger to propagate the "show function" attribute to the trace
	 * 
	 * @param show If true, turn feature on, else turn it off
	 */
     public void setShowFunction(boolean show) 	{
		showFunction = show;
	}

	/**
	 * Used by the Logger to propagate the "show invoker" attribute to the trace
	 * 
	 * @param show If true, turn feature on, else turn it off
	 */
     public void setShowInvoker(boolean show)	{
		showInvoker = show;
	}

	/**
	 * Used by the Logger to propagate the "show severity" attribute to the trace
	 * 
	 * @param show If true, turn feature on, else turn it off
	 */
     public void setShowSeverity(boolean show)	{
		showSeverity = show;
	
		}

     /**
	 * Used by the Logger to propagate the "show timestamp" attribute to the trace
	 * 
	 * @param show If true, turn feature on, else turn it off
	 */
     public void setShowTimeStamp(boolean show) {
		showTimeStamp = show;
     }
     public boolean showFunction() {
		return showFunction;
     }

     public boolean showInvoker() {
		return showInvoker;
     }

     public boolean showSeverity() {
		return showSeverity;
     }
    /**
	 * Used by the Logger to check the flags for the showTimeStamp
	 */
     public boolean showTimeStamp() {
		return showTimeStamp;
     }

    /**
	 * Write the string to the appropriate log location (abstract)
	 */
     abstract void write(String msg);

}
