package com.allavan.rfc.utils;

import com.persistence.container.Finder;
import com.persistence.container.admin.ServerMgrListener;
import com.allavan.msgconstants.RFCMsgConstants;
import com.allavan.rfc.constants.RWVersionConstants;
import com.allavan.rfc.exception.RFCException;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Iterator;

public class RWServerStartupManager implements ServerMgrListener {
	private Finder finder = null;

	public static final String copyrightStr =
		"\n" +
		"Confidential property of Examplesoft Inc.\n" +
		"(c) Copyright Examplesoft Inc. 2000, 2001\n" +
		"All rights reserved.\n" +
		"\n" +
		"Use, duplication, or disclosure by the United States Government\n" +
		"is subject to restrictions as set forth in FAR subparagraphs\n" +
		"52.227-19 (a)-(d) for civilian agency contracts and DFARS 252.227-7013\n" +
		"(c)(1)(ii) for Department of Defense contracts. Examplesoft reserves all\n" +
		"unpublished rights under the copyright laws of the United States.\n" +
		"\n" +
		"Examplesoft Inc., 100 Example Avenue, Springfield, ST 00000 USA.\n";

	static public boolean getBatchCommit() {
	    return RWServerPropertyManager.isBatchCommit();
	}

	static public java.util.PropertyResourceBundle getConfig() {
	    return RWServerPropertyManager.getServerConfig();
	}

	static public java.lang.String getDBType() {
	    return RWServerPropertyManager.getDBName();
	}

	/**
	 * Loads className, creates a new instance through its public no-argument constructor, and
	 * calls init with param. Any failure is wrapped in an RFCException carrying the
	 * startup-classes message constant, including a missing class, a missing method, or an
	 * exception thrown by the constructor or by init.
	 */
	private void invokeInit(String className, HashMap param) throws RFCException {
	    try {
		Class startupClass = Class.forName(className);

		Class paramClass = HashMap.class;
		Class[] paramClassArr = new Class[1];
		paramClassArr[0] = paramClass;
		// getMethod finds only a public init whose single declared parameter type is exactly
		// HashMap.
		Method method = startupClass.getMethod("init", paramClassArr);

		Object[] paramValueArr = new Object[1];
		paramValueArr[0] = param;
		method.invoke(startupClass.newInstance(), paramValueArr);

	    } catch (Exception e) {
		throw new RFCException(RFCMsgConstants.SERVER_STARTUPCLASSES_EXCEPTION, null, e);
	    }
	}

	public boolean okToExit() throws RemoteException {
		return true;
	}

	public void onNewState(int prevState, int newState) throws RemoteException {

		// States other than 0 fall through to the empty default and do nothing.
		switch (newState) {
			case 0 :
			try {
				HashMap sttable = RWServerPropertyManager.getStartupTable();

				if (!RWServerPropertyManager.isInitialized())
					throw new RemoteException("Fatal Error :: Intializing server property manager...");

				// run the init(HashMap) method of every configured startup class
				Iterator itr = sttable.keySet().iterator();
				// HashMap key order is unspecified, so startup classes cannot rely on running in a
				// particular order. The first init that fails ends the loop, and the remaining
				// classes are not initialized.
				while (itr.hasNext()) {
				    String classKeyName = (String)itr.next();
				    HashMap startupArgs = (HashMap)sttable.get(classKeyName);
				    invokeInit(classKeyName, startupArgs);
				}

				System.out.println("\nExamplesoft Transaction Server " + RWVersionConstants.txnServerVersion
					+ "\nBuild Number " + RWVersionConstants.txnServerBuildNumber + "\n");
				System.out.println(copyrightStr);

			} catch (java.lang.Exception e) {
				// Every exception, including the uninitialized-manager one thrown above, is
				// rethrown as a new RemoteException that keeps only the message, not the cause.
				e.printStackTrace();
				throw new RemoteException(e.getMessage());
			}

			break;

			default :
		}

	}

	public void setFinder(com.persistence.container.Finder finder)
		throws java.rmi.RemoteException {
			this.finder = finder;
	}

	public boolean tryNewState(int prevState, int newState) throws RemoteException {
		com.persistence.container.admin.ServerMgr serverMgr = null;

		switch (newState) {
			case 0 :
			try {
				// If setFinder was never called, the NullPointerException raised here is caught
				// below and turned into a RemoteException.
				serverMgr =
					(com.persistence.container.admin.ServerMgr) finder.findService(
						"ServerMgr");
				// modes is 18 when batch commit is on and 17 otherwise, and that value is passed
				// unchanged to setDefaultTransactionModes.
				int modes;
				// default transaction mode flags for the container
				if (getBatchCommit()) {
					System.out.println("Batch Commit Enabled");
					modes = 18;
				} else {
					System.out.println("Write Immediate Enabled");
					modes = 17;
				}
				serverMgr.setDefaultTransactionModes(modes);
			} catch (java.lang.Exception e) {
				e.printStackTrace();
				throw new RemoteException(e.getMessage());
			}
			break;
		}
			// Returns true for every state, so a transition is refused only by throwing.
			return true;
		}
	}
