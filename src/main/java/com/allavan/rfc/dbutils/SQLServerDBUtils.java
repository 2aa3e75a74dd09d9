/*
 * Builds SQL Server SQL fragments for the DBUtils contract. Outer joins use ANSI JOIN ... ON
 * syntax in the FROM clause, and the WHERE part carries only the other conditions. Dates become
 * text through CONVERT style 120. A single instance is made at class load and returned by
 * getInstance.
 */
package com.allavan.rfc.dbutils;

import com.allavan.msgconstants.RFCMsgConstants;
import com.allavan.rfc.constants.DBConstants;
import com.allavan.rfc.debug.RFCLibLogger;
import com.allavan.rfc.debug.RFCLogSeverity;
import com.allavan.rfc.exception.RFCException;
import com.allavan.rfc.utils.RWServerPropertyManager;

public class SQLServerDBUtils extends DBUtils {

	private static DBUtils instance = null;

	//////////////////////////////////////////////////
	//////// PRIVATE CONSTRUCTOR
	//////////////////////////////////////////////////
	private SQLServerDBUtils() {
	}
	
	/* (non-Javadoc)
	 * @see com.allavan.rfc.dbutils.DBUtils#formOuterJoinFrom(java.lang.String, java.lang.String, int, java.lang.String)
	 */
	public String formOuterJoinFrom(String leftTable, String rightTable, int joinType, String joinExpression) throws RFCException {
		if (leftTable == null || rightTable == null || joinExpression == null) {
			throw new RFCException(RFCMsgConstants.NULL_PARAMETER, null, null);
		}

		StringBuffer fromClause = new StringBuffer();
		fromClause.append(leftTable);
		// Example: A, B, JOIN_TYPE_RIGHT and A.ID = B.AID give 'A RIGHT OUTER JOIN B ON A.ID =
		// B.AID'.
		if (joinType == DBConstants.JOIN_TYPE_LEFT) {
			fromClause.append(" LEFT OUTER JOIN ");			
		} else if (joinType == DBConstants.JOIN_TYPE_RIGHT) {
			fromClause.append(" RIGHT OUTER JOIN ");			
		}
		fromClause.append(rightTable);
		fromClause.append(" ON ");
		fromClause.append(joinExpression);
		String from = fromClause.toString();
		
		if (RWServerPropertyManager.debugEnabled)
			RFCLibLogger.instance().logDebug(this, new StringBuffer("SQL Server:From='").append(from).append("'").toString(), null, RFCLogSeverity.DEBUG1);
			
		return from;
	}

	/* (non-Javadoc)
	 * @see com.allavan.rfc.dbutils.DBUtils#formOuterJoinWhere(java.lang.String, java.lang.String, java.lang.String, int, java.lang.String)
	 */
	public String formOuterJoinWhere(String leftColumn, String rightColumn, String op, int joinType, String restOfWhereClause) throws RFCException {
		// Because the join condition is in the ON clause, only the remaining conditions are
		// returned, unchanged and possibly null. The column, operator and join type arguments go
		// unused.
		String where = restOfWhereClause;
			
		if (RWServerPropertyManager.debugEnabled)
			RFCLibLogger.instance().logDebug(this, new StringBuffer("SQL Server:Where='").append(where).append("'").toString(), null, RFCLogSeverity.DEBUG1);
		return where;
	
	}

	/* (non-Javadoc)
	 * @see com.allavan.rfc.dbutils.DBUtils#formatDateCol(java.lang.String)
	 */
	public String formatDateCol(String dateColName) throws RFCException {
		if (dateColName == null)
			throw new RFCException(RFCMsgConstants.NULL_PARAMETER, null, null);
	
		StringBuffer fmtDateCol = new StringBuffer(50);
		// Style 120 yields yyyy-mm-dd hh:mi:ss in 24-hour form. That is 4+1+2+1+2+1+2+1+2+1+2 = 19
		// characters, so CHAR(19) holds the whole value and nothing more.
		fmtDateCol.append("CONVERT(CHAR(19),").append(dateColName).append(",120)");	
		return fmtDateCol.toString();
	}
	
	//////////////////////////////////////////////////
	//////// PUBLIC METHODS
	//////////////////////////////////////////////////

	public static DBUtils getInstance() {
		return instance;
	}	
	
	static {
		// This runs after the field's null initializer above, so this assignment is the one that
		// stays.
		instance = new SQLServerDBUtils();
	}

}
