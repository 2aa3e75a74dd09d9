package com.allavan.rfc.debug;

/**
 * Levels 1 to 10 run from most to least severe. The DEBUG levels sit apart at 91 to 99, and ALL
 * (0) is a wildcard rather than a level.
 */
public class RFCLogSeverity {

	// highest priority; means something very bad.
	public static final int  EMERG     = 1;	

	// high priority; alert operational staff.
	public static final int  ALERT     = 2;	

	// scallability issues;add more servers.
	public static final int  CRIT      = 3;	

	// application failed (server or client)
	public static final int  ERROR     = 4;	

	// failed, but that is expected, every time its thrown.
	public static final int  EXCEPTION = 5;			

	// application potentially failed, could be a problem.
	public static final int  WARNING   = 6;			

	// warning to inform operational staff of operations.
	public static final int  NOTICE    = 7;			

	// not really an event, but often useful to note that a condition or
	// object has been initialized.
	public static final int  ADMIN     = 8;			

	// ALL is a alias, not really a level.
	public static final int  ALL       = 0;			

	// lower priority, can be turned off.
	public static final int  INFO      = 9;			

	// lowest priority, could impact performance.
	public static final int  TRACE     = 10; 		

	public static final int  DEBUG1    = 91;
	public static final int  DEBUG2    = 92;
	public static final int  DEBUG3    = 93;
	public static final int  DEBUG4    = 94;
	public static final int  DEBUG5    = 95;
	public static final int  DEBUG6    = 96;
	public static final int  DEBUG7    = 97;
	public static final int  DEBUG8    = 98;
	public static final int  DEBUG9    = 99;

	/**
	 * Matching ignores case. "*" and any unrecognized name both map to ALL, so a misspelled level
	 * in a config behaves like the wildcard. A null name throws NullPointerException.
	 */
	static int getSeverity(String severity) {
		if(severity.equalsIgnoreCase("*") ) {
			return ALL;
		}
		if(severity.equalsIgnoreCase("EMERG") ) {
			return EMERG;
		}
		if(severity.equalsIgnoreCase("ALERT") ) {
			return ALERT;
		}
		if(severity.equalsIgnoreCase("CRIT") ) {
			return CRIT;
		}
		if(severity.equalsIgnoreCase("ERROR") ) {
			return ERROR;
		}
		if(severity.equalsIgnoreCase("EXCEPTION") ) {
			return EXCEPTION;
		}
		if(severity.equalsIgnoreCase("WARNING") ) {
			return WARNING;
		}
		if(severity.equalsIgnoreCase("NOTICE") ) {
			return NOTICE;
		}
		if(severity.equalsIgnoreCase("TRACE") ) {
			return TRACE;
		}
		if(severity.equalsIgnoreCase("ADMIN") ) {
			return ADMIN;
		}
		if(severity.equalsIgnoreCase("INFO") ) {
			return INFO;
		}
		if(severity.equalsIgnoreCase("DEBUG1") ) {
			return DEBUG1;
		}
		if(severity.equalsIgnoreCase("DEBUG2") ) {
			return DEBUG2;
		}
		if(severity.equalsIgnoreCase("DEBUG3") ) {
			return DEBUG3;
		}
		if(severity.equalsIgnoreCase("DEBUG4") ) {
			return DEBUG4;
		}
		if(severity.equalsIgnoreCase("DEBUG5") ) {
			return DEBUG5;
		}
		if(severity.equalsIgnoreCase("DEBUG6") ) {
			return DEBUG6;
		}
		if(severity.equalsIgnoreCase("DEBUG7") ) {
			return DEBUG7;
		}
		if(severity.equalsIgnoreCase("DEBUG8") ) {
			return DEBUG8;
		}
		if(severity.equalsIgnoreCase("DEBUG9") ) {
			return DEBUG9;
		}
		return ALL;

	}


	/**
	 * Reverse of getSeverity; these names are what RFCTracer receives. ALL has no name here, so 0
	 * gives "UNKNOWN(0)", and 42 gives "UNKNOWN(42)".
	 */
	static String getSeverityName(int severity) {
		switch(severity) {
			case EMERG:
				return "EMERG";
			case ALERT:
				return "ALERT";
			case CRIT:
				return "CRIT";
			case ERROR:
				return "ERROR";
			case ADMIN:
				return "ADMIN";
			case NOTICE:
				return "NOTICE";
			case WARNING:
				return "WARNING";
			case EXCEPTION:
				return "EXCEPTION";
			case TRACE:
				return "TRACE";
			case INFO:
				return "INFO";
			case DEBUG1:
				return "DEBUG1";
			case DEBUG2:
				return "DEBUG2";
			case DEBUG3:
				return "DEBUG3";
			case DEBUG4:
				return "DEBUG4";
			case DEBUG5:
				return "DEBUG5";
			case DEBUG6:
				return "DEBUG6";
			case DEBUG7:
				return "DEBUG7";
			case DEBUG8:
				return "DEBUG8";
			case DEBUG9:
				return "DEBUG9";
			default:
				return new StringBuffer("UNKNOWN(").append(severity).append(")").toString();
		}
	}
	
}  // class RFCLogSeverity
