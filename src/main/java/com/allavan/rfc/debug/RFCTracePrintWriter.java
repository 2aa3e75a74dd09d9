package com.allavan.rfc.debug;

/**
 * A simple trace writer for the <b>com.allavan.rfc.debug</b> package.
 * 
 * <P>The RFCTracePrintWriter is a simple trace writer.  It supports no
 * parameters and prints all messages to the default System.out device.
 * 
 * @see com.allavan.rfc.debug.RFCTracer
 */
final class RFCTracePrintWriter extends RFCAbstractTraceWriter{
	/**
	 * Accepts parameters associated with the writer.
	 * 
	 * <p>This method simply ignores any parameters passed.
	 * 
	 * @param params ignored.
	 */
	public void setParams (String params){
	}

	/**
	 * Called from capture() to write the specified capture String.
	 * 
	 * <P>The <b>write()</b> method prints the <b>buffer</b> to the System.out output device.
	 * 
	 * @param buffer the String of information to write.
	 * @see com.allavan.rfc.debug.RFCTraceFileWriter
	 */
	void write (String buffer){
		System.out.println (buffer);
		// Flushes after every message so a trace line is not left sitting in the stream buffer if
		// the process stops right after it.
		System.out.flush ();
	}
}
