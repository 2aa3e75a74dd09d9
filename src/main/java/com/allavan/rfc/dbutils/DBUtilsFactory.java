package com.allavan.rfc.dbutils;

import com.allavan.msgconstants.RFCMsgConstants;
import com.allavan.rfc.exception.RFCException;
import com.allavan.rfc.utils.RWServerStartupManager;

public class DBUtilsFactory {

	/**
	 * Obtains an instance of the database specific utilities class based on the RF Server's
	 * DB type.
	 */
	public static DBUtils getDBUtils() throws RFCException {
		// The type string is matched case-sensitively. A null or unrecognised value ends in
		// E_UNKNOWN_DB_TYPE, with null reported as the text "null".
		String dbtype = RWServerStartupManager.getDBType();
		if ("ORACLE".equals(dbtype)) {
			return OraDBUtils.getInstance();
		}
		if ("SQLSERVER".equals(dbtype)) {
			return SQLServerDBUtils.getInstance();
		} else if ("DB2".equals(dbtype)) {
			return Db2DBUtils.getInstance();
		}
		throw new RFCException(RFCMsgConstants.E_UNKNOWN_DB_TYPE, new Object[] {String.valueOf(dbtype)}, null);
	}

}
