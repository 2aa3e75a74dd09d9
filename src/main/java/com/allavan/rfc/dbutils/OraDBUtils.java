/*
 * Builds Oracle SQL fragments for the DBUtils contract using the comma join. formOuterJoinFrom
 * only lists both tables, and formOuterJoinWhere supplies the join condition with the (+) marker,
 * so callers need both results to get an outer join. Dates are formatted with TO_CHAR. One
 * instance is created at class load and returned by getInstance.
 */
package com.allavan.rfc.dbutils;

import com.allavan.msgconstants.RFCMsgConstants;
import com.allavan.rfc.constants.DBConstants;
import com.allavan.rfc.debug.RFCLibLogger;
import com.allavan.rfc.debug.RFCLogSeverity;
import com.allavan.rfc.exception.RFCException;
import com.allavan.rfc.utils.RWServerPropertyManager;

public class OraDBUtils extends DBUtils {

	private static DBUtils instance = null;

	//////////////////////////////////////////////////
	//////// PRIVATE CONSTRUCTOR
	//////////////////////////////////////////////////
	private OraDBUtils() {
	}
	
	/* (non-Javadoc)
	 * @see com.allavan.rfc.dbutils.DBUtils#formOuterJoinFrom(java.lang.String, java.lang.String, int, java.lang.String)
	 */
	public String formOuterJoinFrom(String leftTable, String rightTable, int joinType, String joinExpression) throws RFCException {
		if (leftTable == null || rightTable == null )
			throw new RFCException(RFCMsgConstants.NULL_PARAMETER, null, null);

		// joinExpression is neither checked nor used here, because the condition comes from
		// formOuterJoinWhere. Example: ORDERS and ITEMS give 'ORDERS, ITEMS'.
		StringBuffer from = new StringBuffer();
		from.append(leftTable).append(", ").append(rightTable);
		String result = from.toString();

		if (RWServerPropertyManager.debugEnabled)
			RFCLibLogger.instance().logDebug(this, new StringBuffer("Oracle:From='").append(result).append("'").toString(), null, RFCLogSeverity.DEBUG1);
			
		return result;
	}

	/* (non-Javadoc)
	 * @see com.allavan.rfc.dbutils.DBUtils#formOuterJoinWhere(java.lang.String, java.lang.String, java.lang.String, int, java.lang.String)
	 */
	public String formOuterJoinWhere(String leftColumn, String rightColumn, String op, int joinType, String restOfWhereClause) throws RFCException {
		if (leftColumn == null || rightColumn == null || op == null) 
			throw new RFCException(RFCMsgConstants.NULL_PARAMETER, null, null);
	
		StringBuffer whereClause = new StringBuffer();
		whereClause.append("(").append(leftColumn);
		// The (+) marker goes on the column whose side may be missing: a right join marks the left
		// column, and a left join marks the right one. Example: A.ID, B.ID, '=', JOIN_TYPE_LEFT
		// and rest 'A.X > 1' give '(A.ID = B.ID(+)) AND A.X > 1'.
		if (joinType == DBConstants.JOIN_TYPE_RIGHT) {
			whereClause.append("(+)");
		}
		whereClause.append(" ").append(op).append(" ").append(rightColumn);
		if (joinType == DBConstants.JOIN_TYPE_LEFT) {
			whereClause.append("(+)");
		}
		whereClause.append(")");		
		// A null, empty or all-blank rest adds nothing, so no dangling AND is left.
		if (restOfWhereClause != null && !(restOfWhereClause.trim().equals("")) ) {
			whereClause.append(" AND ").append(restOfWhereClause);
		}
	
		String where = whereClause.toString();
		if (RWServerPropertyManager.debugEnabled)
			RFCLibLogger.instance().logDebug(this, new StringBuffer("Oracle:Where='").append(where).append("'").toString(), null, RFCLogSeverity.DEBUG1);
		
		
		return where;
	}

	/* (non-Javadoc)
	 * @see com.allavan.rfc.dbutils.DBUtils#formatDateCol(java.lang.String)
	 */
	public String formatDateCol(String dateColName) throws RFCException {
		if (dateColName == null)
			throw new RFCException(RFCMsgConstants.NULL_PARAMETER, null, null);

		// Column D gives TO_CHAR(D,'YYYY-MM-DD HH24:MI:SS'), a 24-hour date-time string.
		String fmtDateCol = new StringBuffer("TO_CHAR(").append(dateColName)
			.append(",")
			.append("'YYYY-MM-DD HH24:MI:SS'")
			.append(")").toString();
	
		return fmtDateCol;
	}

	//////////////////////////////////////////////////
	//////// PUBLIC METHODS
	//////////////////////////////////////////////////

	public static DBUtils getInstance() {
		return instance;
	}

	static {
		// This runs after the instance field's null initializer declared above, so the object
		// created here is what getInstance returns.
		instance = new OraDBUtils();
	}

}
