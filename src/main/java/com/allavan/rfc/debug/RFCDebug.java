/*
 * Records log entries for one named function. Each public severity method turns its RFCLogSeverity
 * constant into a name and passes it to RFCTracer.capture through the private capture method,
 * along with the invoker's class name, the fixed function name and the current context. Filtering
 * is left to RFCTracer, except in dumpStackTrace and willTrace, which ask RFCTracer.doCapture
 * first. enterProc and exitProc shift RFCTracer's indentation, so they are meant to be called in
 * pairs.
 */
package com.allavan.rfc.debug;

import com.allavan.rfc.datatypes.RFCText;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

final public class RFCDebug {

    /**
     * Fixed for the instance; it is the key RFCTracer.doCapture filters on in dumpStackTrace and
     * willTrace, and it is sent with every entry.
     */
    private String functionName;
    /**
     * Null until setContext is called; after that, this value is sent with every entry the
     * instance records.
     */
    private String context;   

    public RFCDebug(String functionName) {
	RFCAssert.check(functionName, "functionName");
	this.functionName = functionName;

    }

    public void admin(Object invoker, Object message) {
        capture(invoker, RFCLogSeverity.getSeverityName(RFCLogSeverity.ADMIN), message);
    }

    public void alert(Object invoker, Object message) {
        capture(invoker, RFCLogSeverity.getSeverityName(RFCLogSeverity.ALERT), message);
    }

    /**
     * A String invoker is taken as the class name itself, so static code can pass its own name.
     * Any other object gives its runtime class name, and a null invoker throws
     * NullPointerException at getClass.
     */
    private void capture(Object invoker, String severity, Object message) {
	String className = null;
	if( invoker instanceof String ) {
	    className = (String)invoker;
	}
	else {
	    className = invoker.getClass().getName();
	}
	com.allavan.rfc.debug.RFCTracer.capture(className, functionName, severity, context, message);
    }

    /**
     * The entry reads "Caught " plus t.toString(), for example "Caught java.io.IOException:
     * closed"; it is built before RFCTracer decides whether to keep it.
     */
    public void caughtException(Object invoker, Throwable t) {
        capture(
            invoker, 
            RFCLogSeverity.getSeverityName(RFCLogSeverity.EXCEPTION), 
            new StringBuffer("Caught ").append(t.toString()).toString());
    }

    public void crit(Object invoker, Object message) {
        capture(invoker, RFCLogSeverity.getSeverityName(RFCLogSeverity.CRIT), message);
    }

    public void debug1(Object invoker, Object message) {
        capture(invoker, RFCLogSeverity.getSeverityName(RFCLogSeverity.DEBUG1), message);
    }

    public void debug2(Object invoker, Object message) {
        capture(invoker, RFCLogSeverity.getSeverityName(RFCLogSeverity.DEBUG2), message);
    }

    public void debug3(Object invoker, Object message) {
        capture(invoker, RFCLogSeverity.getSeverityName(RFCLogSeverity.DEBUG3), message);
    }

    public void debug4(Object invoker, Object message) {
        capture(invoker, RFCLogSeverity.getSeverityName(RFCLogSeverity.DEBUG4), message);
    }

    public void debug5(Object invoker, Object message) {
        capture(invoker, RFCLogSeverity.getSeverityName(RFCLogSeverity.DEBUG5), message);
    }

    public void debug6(Object invoker, Object message) {
        capture(invoker, RFCLogSeverity.getSeverityName(RFCLogSeverity.DEBUG6), message);
    }

    public void debug7(Object invoker, Object message) {
        capture(invoker, RFCLogSeverity.getSeverityName(RFCLogSeverity.DEBUG7), message);
    }

    public void debug8(Object invoker, Object message) {
        capture(invoker, RFCLogSeverity.getSeverityName(RFCLogSeverity.DEBUG8), message);
    }

    public void debug9(Object invoker, Object message) {
        capture(invoker, RFCLogSeverity.getSeverityName(RFCLogSeverity.DEBUG9), message);
    }
    
    public void dumpStackTrace(Object invoker, RFCText message) {
	// Checks the TRACE filter before walking the stack, so the trace text is built only when it
	// will be kept. The message goes through String.valueOf, so a null message prints as "null".
	if(RFCTracer.doCapture(functionName, RFCLogSeverity.getSeverityName(RFCLogSeverity.TRACE))) {
	    capture(invoker, RFCLogSeverity.getSeverityName(RFCLogSeverity.TRACE), new StringBuffer(String.valueOf(message)).append("\n").append(getStackTrace()).toString());
	}
    }

    public void dumpStackTrace(Object invoker, String message) {
	if(RFCTracer.doCapture(functionName, RFCLogSeverity.getSeverityName(RFCLogSeverity.TRACE))) {
	    capture(invoker, RFCLogSeverity.getSeverityName(RFCLogSeverity.TRACE), new StringBuffer(String.valueOf(message)).append("\n").append(getStackTrace()).toString());
	}
    }

    /**
     * Unlike the message overloads, this takes its trace from t itself, not from the current call
     * stack.
     */
    public void dumpStackTrace(Object invoker, Throwable t) {
	if(RFCTracer.doCapture(functionName, RFCLogSeverity.getSeverityName(RFCLogSeverity.TRACE))) {
	    capture(invoker, RFCLogSeverity.getSeverityName(RFCLogSeverity.TRACE), getStackTrace(t));
	}
    }

    public void emerg(Object invoker, Object message) {
        capture(invoker, RFCLogSeverity.getSeverityName(RFCLogSeverity.EMERG), message);
    }

    /**
     * Logs the entry line before indenting, while exitProc outdents before logging the exit line.
     * Both lines of a pair therefore print at the same depth, and lines between them print one
     * level deeper.
     */
    public void enterProc(Object invoker, String procName) {
        capture(invoker, RFCLogSeverity.getSeverityName(RFCLogSeverity.TRACE), new StringBuffer("Entering ").append(procName).toString());
	RFCTracer.indent();
    }

    public void error(Object invoker, Object message) {
        capture(invoker, RFCLogSeverity.getSeverityName(RFCLogSeverity.ERROR), message);
    }

    public void exitProc(Object invoker, String procName) {
	RFCTracer.outdent();
        capture(invoker, RFCLogSeverity.getSeverityName(RFCLogSeverity.TRACE), new StringBuffer("Exiting ").append(procName).toString());
    }

    /**
     * printStackTrace writes the exception line, then this method's frame, then the dumpStackTrace
     * frame. Skipping three newlines makes the text start at dumpStackTrace's caller. When a
     * newline is missing, indexOf returns -1, which resets char_loc to 0 and restarts the search.
     */
    private static String getStackTrace() {
	try {
	    Exception t = new Exception();
	    ByteArrayOutputStream trace_stream =  new ByteArrayOutputStream();
	    PrintStream trace_writer = new PrintStream(trace_stream);
	    t.printStackTrace(trace_writer);
	    trace_writer.flush();
	    trace_writer.close();
	    String stack_trace = trace_stream.toString();
	    int char_loc = stack_trace.indexOf('\n') + 1;
	    char_loc = stack_trace.indexOf('\n', char_loc) + 1;
	    char_loc = stack_trace.indexOf('\n', char_loc) + 1;
	    return stack_trace.substring(char_loc);
	}
	catch( Exception e ) {
	    return new StringBuffer("Stack trace not available: ").append(e.getMessage()).toString();
	}
    }

    /**
     * Public and static, so any Throwable can be formatted without an instance; both the trace and
     * the fallback text end in a newline.
     */
    public static String getStackTrace(Throwable t) {
	try {
	    StringWriter trace_stream =  new StringWriter();
	    PrintWriter trace_writer = new PrintWriter(trace_stream);
	    t.printStackTrace(trace_writer);
	    trace_writer.flush();
	    trace_writer.close();
	    String stack_trace = new StringBuffer(String.valueOf(trace_stream.toString())).append("\n").toString();
	    return stack_trace;
	}
	catch( Exception e ) {
	    return new StringBuffer("Stack trace not available: ").append(e.getMessage()).append("\n").toString();
	}
    }

    public void info(Object invoker, Object message) {
        capture(invoker, RFCLogSeverity.getSeverityName(RFCLogSeverity.INFO), message);
    }

    public void notice(Object invoker, Object message) {
        capture(invoker, RFCLogSeverity.getSeverityName(RFCLogSeverity.NOTICE), message);
    }

    public void setContext(String context) {
	this.context = context;
    }

    public void throwingException(Object invoker, Throwable t) {
        capture(
            invoker, 
            RFCLogSeverity.getSeverityName(RFCLogSeverity.EXCEPTION), 
            new StringBuffer("Throwing ").append(t.toString()).toString());
    }

    public void warning(Object invoker, Object message) {
        capture(invoker, RFCLogSeverity.getSeverityName(RFCLogSeverity.WARNING), message);
    }

    /**
     * Lets callers skip building a costly message when the given severity would be filtered out
     * for this function.
     */
    public boolean willTrace(int severity) {
	return RFCTracer.doCapture(functionName, RFCLogSeverity.getSeverityName(severity));
    }

}  // class RFCDebug
