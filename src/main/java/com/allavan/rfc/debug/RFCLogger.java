package com.allavan.rfc.debug;

import com.allavan.msgconstants.RFCMsgConstants;
import com.allavan.rfc.datatypes.RFCStringList;
import com.allavan.rfc.datatypes.RFCText;
import com.allavan.rfc.exception.RFCException;
import com.allavan.rfc.formatting.RFCLocale;

import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.StringTokenizer;

/**
 * RFCLogger is based on RFCDebug.  RFCLogger provides more logging levels including
 * error, emergency, critical, etc.
 *
 */
public class RFCLogger {
    //The following vars are needed for tagging a user log with module info
    private RFCDebug debug;
    private RFCStringList baseResourceList; //base msg resources
    private String moduleId;  //this is the name of the module that wants to log
    /**
     * One counter shared by every RFCLogger instance. Admin entries, logErrors and writeLog each
     * take the next value.
     */
    private static int logseq = 1;
    private static final String ERRORNUM = "Error Number :";
    private static final String MODULEID = "Module ID :";
    private static final String THREADID = "Thread ID :";
    private static final String LOGSEQNUM = "Log Sequence Number :";
    private static final String ERRORMSG = "Error Message :";
    private static final String NL = "\n";
    private static final String ERWERR = "============  End Allavan Error  =========\n";
    private static final String LOGEND = "=========  End Allavan Admin Log  ========\n";
    /**
     * Code of the "see administrator" user text; its .USER message receives the current log
     * sequence number as its only parameter.
     */
    private final static String ERR_SEE_ADMINISTRATOR = "2954";

    //To expose the logging mechanism, a module needs to pass in a moduleId and
    //the associated resource bundle(s).
    public RFCLogger(String traceName,RFCStringList rlist) {
        this.moduleId = traceName;
        this.baseResourceList = rlist;
        debug = new RFCDebug(moduleId);
    }
    
    /**
     * Get localized msg using a msgCode + suffix USER.
     */
    public String getLocalizedMsg(int msgCode,Object[] params,RFCLocale locale) {
        // Example: msgCode 2941 looks up "2941.USER" in the base resource list.
        String usrMsgCode = new StringBuffer().append(msgCode).append(".USER").toString();
        return RFCText.getMessage(usrMsgCode,params,baseResourceList,locale);
    }

    public String getLocalizedMsg(RFCException e,RFCLocale locale) {
        int msgCode = e.getErrno();
        Object[] params = e.getParams();
        return getLocalizedMsg(msgCode,params,locale);
    }
    
    /**
     * Log an admin log entry according to its severity.
     * Only EMERG, ALERT, NOTICE & ADMIN logs are handled.
     * 
     * @param invoker - class that invokes this method
     * @param msgCode - message to log; using the code,
     *        RFCLogger will retrieve the appropriate msg from 
     *        the correct catalog using a suffix (eg 2941.ADMIN)
     * @param params - may contain substitutional values 
     *        if the message string needs them
     * @param severity - the severity level of this log
     */
    public void logAdmin(Object invoker,int msgCode,Object[] params,int severity) {
        // The sequence number is consumed even when the severity is not one of the four admin
        // severities and nothing is written.
        String adminMsgCode = new StringBuffer().append(msgCode).append(".ADMIN").toString();
        StringBuffer buffer = new StringBuffer(128);
        buffer.append(ERRORNUM).append(msgCode).append(NL);
        buffer.append(MODULEID).append(moduleId).append(NL);
        buffer.append(THREADID).append(Thread.currentThread().toString()).append(NL);
        buffer.append(LOGSEQNUM).append(logseq++);
        buffer.append(NL).append(ERRORMSG);
        // Other severities fall out of the switch and produce no log entry.
        switch(severity) {
        case RFCLogSeverity.EMERG:
        case RFCLogSeverity.ALERT:
        case RFCLogSeverity.NOTICE:
        case RFCLogSeverity.ADMIN:
            //We will capture this log, even if filter is set OFF!
            RFCTracer.captureAdmin("",
                moduleId,
                RFCLogSeverity.getSeverityName(severity),
                "", //don't log the severity for admin
                buffer,
                adminMsgCode,
                params,
                baseResourceList,
                ERWERR);
        }
    }
        
    /**
     * Log error with trace.
     * @param  invoker - class instance that invokes this method
     * @param  msg - error msg 
     * @param  t - associated exception trace
     * @param  severity - RFCLogger debug level, DEBUG1 to DEBUG9
     */
    public void logDebug(Object invoker,String msg, Throwable t,int severity) {
        //we will output a log only if tracing is ON
        StringBuffer buffer = new StringBuffer(512);
        // The message is built before the severity is examined. Severities outside DEBUG1 to
        // DEBUG9 are ignored.
        buffer.append(Thread.currentThread()).append(" Message : ").append(msg).append(NL);
        if (t != null) {
            buffer.append("Exception Trace :\n");
            buffer.append(RFCText.getExceptionMessage(t,baseResourceList));
            buffer.append("\nEnd Exception Trace :\n");
        }
        switch (severity) {
        case RFCLogSeverity.DEBUG1:
            debug.debug1(invoker,buffer.toString());
            break;
        case RFCLogSeverity.DEBUG2:
            debug.debug2(invoker,buffer.toString());
            break;
        case RFCLogSeverity.DEBUG3:
            debug.debug3(invoker,buffer.toString());
            break;
        case RFCLogSeverity.DEBUG4:
            debug.debug4(invoker,buffer.toString());
            break;
        case RFCLogSeverity.DEBUG5:
            debug.debug5(invoker,buffer.toString());
            break;
        case RFCLogSeverity.DEBUG6:
            debug.debug6(invoker,buffer.toString());
            break;
        case RFCLogSeverity.DEBUG7:
            debug.debug7(invoker,buffer.toString());
            break;
        case RFCLogSeverity.DEBUG8:
            debug.debug8(invoker,buffer.toString());
            break;
        case RFCLogSeverity.DEBUG9:
            debug.debug9(invoker,buffer.toString());
            break;
        }
    }
                        
    /**
     * Log an error arising from an exception.
     *
     * @param severity - RFCLogSeverity.CRIT, ERROR or WARNING
     * @param t - Throwable that is caught
     */
    public void logErrors(int severity,Throwable t) {
        // Returns before any string building when this severity is not traced for the module.
        if (!RFCTracer.doCapture(moduleId, RFCLogSeverity.getSeverityName(severity))) {
            return;
        }
        StringBuffer buffer = new StringBuffer(256);
        buffer.append(new StringBuffer(MODULEID).append(moduleId).append(NL).toString());
        buffer.append(new StringBuffer(THREADID).append(Thread.currentThread().toString()).append(NL).toString());
        buffer.append(NL);
        if (t != null) {
            buffer.append("Exception Trace :\n");
            buffer.append(RFCText.getExceptionMessage(t,baseResourceList));
            buffer.append("End Exception Trace :\n");
        }
        buffer.append(ERWERR);

        switch (severity) {
        case RFCLogSeverity.ERROR:
            // An empty invoker string yields an empty class name in the capture.
            debug.error("",buffer.toString());
            break;
        case RFCLogSeverity.CRIT:
            debug.crit("",buffer.toString());
            break;
        case RFCLogSeverity.WARNING:
            debug.warning("",buffer.toString());
            break;
        }
    }
        
    /**
     * Log errors (user, admin & dev) to appropriate channels.
     * @param locale - RFCLocale that we want the USER msg to be in
     * @param invoker - object that is calling this method
     * @param msgCode - integer code that corresponds to a msg.  RFCLogger will
     *          retrieve the various versions based on the msgCode + a suffix (eg .ADMIN)
     * @param params - if err msg has substitution params, pass them in
     * @param severity - CRIT, ERROR or WARNING for the dev log
     * @param t - if msg comes from exception, pass the Throwable along for info
     * @return String - this localized user version of the error msg
     *
     */
    public String logErrors(RFCLocale locale,Object invoker,int msgCode,
                            Object[] params,int severity,Throwable t) {
        // The user text is built before the counter advances, so the number shown to the user
        // matches the one recorded below. Example: with logseq 17, both show 17 and the counter
        // becomes 18.
        String mcodeStr = new Integer(msgCode).toString();
        String usrMsgCode = new StringBuffer().append(mcodeStr).append(".USER").toString();
        Object[] paramToAdmin = {new Integer(logseq).toString()};
        String seeAdminMsg = RFCText.getMessage(ERR_SEE_ADMINISTRATOR + ".USER",
                       paramToAdmin,
                       baseResourceList,locale);
        String userMsg = new StringBuffer(256).
            append(RFCText.getMessage(usrMsgCode,params,baseResourceList,locale)).append(" ").append(seeAdminMsg).toString();
        StringBuffer buffer = new StringBuffer(256);
        buffer.append(ERRORNUM).append(msgCode).append(NL);
        buffer.append(MODULEID).append(moduleId).append(NL);
        buffer.append(THREADID).append(Thread.currentThread().toString()).append(NL);
        buffer.append(LOGSEQNUM).append(logseq);  //capture the current seq before bumping it
        logseq++;                            //increment the logseq no
        buffer.append(NL).append(ERRORMSG);

        //the admin log is captured irrespective of the trace configuration
        StringBuffer adMsgBuffer = new StringBuffer(buffer.toString());
        String adminMsgCode = new StringBuffer(mcodeStr).append(".ADMIN").toString();
        // Always captured under ADMIN severity, whatever severity was passed and whatever the
        // trace configuration is.
        RFCTracer.captureAdmin(
                               "",
                               moduleId,
                               RFCLogSeverity.getSeverityName(RFCLogSeverity.ADMIN),
                               "",
                               adMsgBuffer,
                               adminMsgCode,
                               params,
                               baseResourceList,
                               ERWERR);

        // The user message is returned whether or not the developer entry is written.
        if (!RFCTracer.doCapture(moduleId, RFCLogSeverity.getSeverityName(severity))) {
            //if tracing option is OFF, don't do anything -- cut down on msg ops
            return userMsg;
        }

        String devMsgCode = new StringBuffer(mcodeStr).append(".DEV").toString();
        // The developer text always uses RFCText.DEVLOCALE, not the caller's locale.
        String devMsg = RFCText.getMessage(devMsgCode,params,baseResourceList,RFCText.DEVLOCALE);
        // String.valueOf makes a null developer message appear as "null".
        buffer.append(new StringBuffer(String.valueOf(devMsg)).append(NL).toString());
        if (t != null) {
            buffer.append("Exception Trace :\n");
            buffer.append(RFCText.getExceptionMessage(t,baseResourceList));
            buffer.append("End Exception Trace :\n");
        }
        buffer.append(ERWERR);
        // A severity other than ERROR, CRIT or WARNING can pass the capture check yet write
        // nothing.
        switch (severity) {
        case RFCLogSeverity.ERROR:
            debug.error(invoker,buffer.toString());
            break;
        case RFCLogSeverity.CRIT:
            debug.crit(invoker,buffer.toString());
            break;
        case RFCLogSeverity.WARNING:
            debug.warning(invoker,buffer.toString());
            break;
        }
        return userMsg;
    }
        
    /**
     * This method is similar to the main logErrors() method except that we use an
     * RFCException as the source of the msgCode & params.
     *
     * @param locale - RFCLocale of user msg
     * @param invoker - caller that instantiated the exception
     * @param e - RFCException object, which contains the msgCode
     * @param severity - indicates the RFCLogger severity level.
     */
    public String logErrors(RFCLocale locale,Object invoker,RFCException e,int severity) {
        int msgCode = e.getErrno();
        Object[] params = e.getParams();
        // The exception itself is passed as the Throwable so its trace reaches the developer log.
        return logErrors(locale,invoker,msgCode,params,severity,e);
    }
   
    /**
     * flag false means entering the procedure; true means exiting.
     */
    public void logTrace(Object invoker,String procName,boolean flag) {
        //flag indicates: false for entering proc; true for exiting proc
        if (!flag) {//entering a proc
            debug.enterProc(invoker,procName);
        } else {//exiting a proc
            debug.exitProc(invoker,procName);
        }
    }

    /**
     * Set up the default trace writers.
     */
    public static void setDefaultTrace() {
        RFCTracer.createDefaultWriters();
    }

    /**
     * Initialize multiple log writers with the given tracelevel.
     *
     * @param  function - associated module name (ex com.abc.module678)
     * @param  tlevel - comma separated writers, each as writer;severities;param;param
     *                  with severities separated by ':'
     */
    public static void setTraceLevel(String function,String tlevel) {
        // Example: function "Mod" with "file;ERROR:WARNING;p1;p2" creates writer
        // "file=Mod-ERROR:Mod-WARNING:;p1;p2". Each entry needs at least four ';' fields; extra
        // fields are ignored.
        try {
            StringTokenizer st = new StringTokenizer(tlevel, ","); //separate writers
            while (st.hasMoreTokens()) {
                try {
                    String writerProperty = st.nextToken();
                    StringBuffer buf = new StringBuffer(128);
                    //writer;severities;param;param
                    StringTokenizer st1 = new StringTokenizer(writerProperty, ";");
                    //First of the tokens is the writer name
                    buf.append(st1.nextToken()); //buf stores writer name
                    buf.append("=");
                    String severity = st1.nextToken();
                    StringTokenizer st2 = new StringTokenizer(severity, ":");
                    while (st2.hasMoreTokens()) {
                        buf.append(function).append("-").
                            append(st2.nextToken()).append(":");
                    }
                    
                    buf.append(";").append(st1.nextToken()).append(";");
                    buf.append(st1.nextToken());
                    RFCTracer.createWriter(buf.toString());
                  } catch (Exception e) {
                      System.out.println("Exception when configuring the logging trace levels. "+e.getMessage());
                      // The first malformed entry stops configuration; writers created from
                      // earlier entries stay in place.
                      throw new RuntimeException(e.getMessage());
                  }
            }
        } catch (MissingResourceException me) {
            System.out.println("Exception when configuring the logging trace levels. "+me.getMessage());
            throw new RuntimeException(me.getMessage());
        }
    }
    
    
    /**
     * Initialize multiple log writers with the given tracelevel.
     *
     * @param  function - associated module name (ex com.abc.module678)that needs configuring
     * @param  config - static config file that has various modules as keys & the associated 
     *                  log traces as values.
     */
    public static void setTraceLevel(String function, PropertyResourceBundle config) {
        try {
            // A module with no key in the config becomes a RuntimeException.
            String tlevel = config.getString(function);
            setTraceLevel(function, tlevel);
        } catch (MissingResourceException me) {
            System.out.println("Exception when configuring the logging trace levels. "+me.getMessage());
            throw new RuntimeException(me.getMessage());
        }
    }
    
    /*
     * This method will allow applications to write info to logs relating to an org
     *
     * @param  orgName - associated organization information
     * @param loginId - user login ID
     * @param userName - user's full name
     * @param invoker - class that invokes this method
     * @param msgCode - message to log; using the code,
     *        RFCLogger will retrieve the appropriate msg from 
     *        the correct catalog using a suffix (eg 2941.ADMIN)
     * @param params - may contain substitutional values 
     *        if the message string needs them
     * @param severity - the severity level of this log
     */
    public void writeLog(String orgName, String loginId, String userName,
                         Object invoker,int msgCode,Object[] params,int severity) {
        String adminMsgCode = new StringBuffer().append(msgCode).append(".ADMIN").toString();
        StringBuffer buffer = new StringBuffer(128);
        buffer.append("ORG NAME: ").append(orgName).append("\n");
        buffer.append("LOGIN ID: ").append(loginId).append("\n");
        buffer.append("USER NAME: ").append(userName).append("\n");
        // The counter advances even when the severity is not an admin severity and nothing is
        // written.
        buffer.append(LOGSEQNUM).append(logseq++);
        buffer.append(NL);

        // orgName stands in as the module id. The invoker's class name is read only for the admin
        // severities, so a null invoker fails only there.
        switch(severity) {
            case RFCLogSeverity.EMERG:
            case RFCLogSeverity.ALERT:
            case RFCLogSeverity.NOTICE:
            case RFCLogSeverity.ADMIN:
            //We will capture this log, even if filter is set OFF!
            RFCTracer.captureAdmin(invoker.getClass().getName(),
                                   orgName, //Should use the orgName as module ID
                                   RFCLogSeverity.getSeverityName(severity),
                                   "Admin Log", //log a generic msg about log's purpose
                                   buffer, 
                                   adminMsgCode,
                                   params,
                                   baseResourceList,
                                   LOGEND);
        }
    }
    
    /*
     * This method will allow applications to write info to logs relating to an org
     *
     * @param  orgName - associated organization information
     * @param loginId - user login ID
     * @param userName - user's full name
     * @param invoker - class that invokes this method
     * @param msgCode - message to log; using the code,
     *        RFCLogger will retrieve the appropriate msg from 
     *        the correct catalog using a suffix (eg 2941.ADMIN)
     * @param params - may contain substitutional values 
     *        if the message string needs them
     * @param severity - the severity level of this log
     * @param locale - the locale to use if there is a localized version
     */
    public void writeLog(String orgName, String loginId, String userName,
                         Object invoker,int msgCode,Object[] params,int severity, RFCLocale locale) {
        //If not locale...just use the default log
        if(locale == null) {
            // Without a locale, the fixed English labels of the other overload are used.
            writeLog(orgName, loginId, userName,
                         invoker, msgCode, params, severity);
            return;
        }
        
        String adminMsgCode = new StringBuffer().append(msgCode).append(".ADMIN").toString();
        StringBuffer buffer = new StringBuffer(128);
        // Labels come from the catalog through getLocalizedMsg, so each constant is looked up with
        // the ".USER" suffix.
        buffer.append(getLocalizedMsg(RFCMsgConstants.I_RFCLOGGER_ORGNAME, null, locale)).append(": ").append(orgName).append("\n");
        buffer.append(getLocalizedMsg(RFCMsgConstants.I_RFCLOGGER_LOGINID, null, locale)).append(": ").append(loginId).append("\n");
        buffer.append(getLocalizedMsg(RFCMsgConstants.I_RFCLOGGER_USERNAME, null, locale)).append(": ").append(userName).append("\n");
        buffer.append(getLocalizedMsg(RFCMsgConstants.I_RFCLOGGER_LOGSEQNUM, null, locale)).append(logseq++);
        buffer.append(NL);

        switch(severity) {
            case RFCLogSeverity.EMERG:
            case RFCLogSeverity.ALERT:
            case RFCLogSeverity.NOTICE:
            case RFCLogSeverity.ADMIN:
            //We will capture this log, even if filter is set OFF!
            RFCTracer.captureAdmin(invoker.getClass().getName(),
                                   orgName, //Should use the orgName as module ID
                                   RFCLogSeverity.getSeverityName(severity),
                                   getLocalizedMsg(RFCMsgConstants.I_RFCLOGGER_ADMINLOG, null, locale),
                                   buffer, 
                                   adminMsgCode,
                                   params,
                                   baseResourceList,
                                   "=========  "+getLocalizedMsg(RFCMsgConstants.I_RFCLOGGER_LOGEND, null, locale) + "  ========\n");
        }
    }
    

}
