/*
 * Appends trace entries to one file. setParams opens the file named by its argument, and write
 * then adds each entry followed by a newline, flushing every time so entries reach the file at
 * once. write throws RFCRuntimeException if setParams has not opened a writer.
 */
package com.allavan.rfc.debug;

import com.allavan.msgconstants.RFCMsgConstants;
import com.allavan.rfc.exception.RFCRuntimeException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;

final class RFCTraceFileWriter extends com.allavan.rfc.debug.RFCAbstractTraceWriter {

    FileWriter writer;

	private File ensureFileExists(String file) {
		File dir = null;
		try {
			int colon = file.indexOf(":");
			StringTokenizer t1 = new StringTokenizer(file.substring(colon + 1), "\\/");
			String first = t1.nextToken();
			int cut = file.indexOf(first) + first.length();
			String leader = file.substring(0, cut);
			String remainder = file.substring(cut);
			StringTokenizer t2 = new StringTokenizer(remainder, "\\/");
			dir = new File(leader);
			dir.mkdir();
			while(t2.hasMoreTokens()) {
				String subdir = t2.nextToken();
				dir = new File(dir, subdir);
				if(t2.hasMoreTokens()) {
					// Not at the last token yet.
					dir.mkdir();
				}
				else {
					// Tokens exhausted.
					FileOutputStream fos = new FileOutputStream(dir.getAbsolutePath());
					fos.write(new byte[0]);
					fos.close();
				}
			}
		}
		catch(Exception e) {
			throw new RFCRuntimeException(RFCMsgConstants.FILE_NOT_EXISTS, null, e);
		}
		return dir;
	}

    public void setParams(String params) {
	try {
		File f = null;
		// A name containing a path separator is used as given. A bare name goes under the
		// com.allavan.log.path directory when that property is set, so "trace.log" with the
		// property set to "logs" opens logs/trace.log.
		if(params.lastIndexOf(File.separator) != -1) {
			f = new File(params);
		}
		else {
			String lp = System.getProperty("com.allavan.log.path");
			f = (lp == null) ? new File(params) : new File(lp, params);
		}
		File parentDir = f.getParentFile();
		if(parentDir != null && !parentDir.exists()) {
			parentDir.mkdirs();
		}
		// The true flag opens in append mode, so entries already in the file are kept.
		writer = new FileWriter(f.toString(), true);
	}
	catch(IOException ioe) {
	   throw new RFCRuntimeException(RFCMsgConstants.IO_EXCEPTION, null, ioe);
	}
	
    }

    
    void write(String buffer) {
	if(writer == null) {
	   throw new RFCRuntimeException(RFCMsgConstants.FILE_NOT_EXISTS,null,null);
	}
	try {
	    writer.write(buffer);
	    writer.write("\n");
	    writer.flush();
	}
	catch(Exception e) {
	}
    }

}
