package com.allavan.rfc.dbutils;

import com.allavan.rfc.exception.RFCException;

/**
 * Base for the per-database SQL fragment builders; DBUtilsFactory picks the subclass. The FROM and
 * WHERE fragments of one join must come from the same subclass, because the Oracle form puts the
 * join condition in WHERE while the DB2 and SQL Server forms put it in FROM.
 */
public abstract class DBUtils {

	///////////////////////////////////////////////////
	//////// MEMBER VARIABLES
	///////////////////////////////////////////////////
	static DBUtils instance = null;

	//////////////////////////////////////////////////
	//////// PUBLIC METHODS
	//////////////////////////////////////////////////
	
	/**
	 * Returns 'from' part of an outer join SQL statement based on the DB type.
	 * @param leftTable   left table of the outer join. Does not hold any alias names.
	 * @param rightTable  right table of the outer join. Does not hold any alias names.
	 * @param joinType    The type of outer join: 0 for a left outer join, 1 for a right outer join.
	 * @param joinExpression The join expression. Does not hold any alias names.
	 */
	public abstract String formOuterJoinFrom(String leftTable, String rightTable, int joinType, String joinExpression) throws RFCException ;

	
	/**
	 * Returns 'where' part of an outer join SQL statement based on the DB type.
	 * @param leftColumn     left column of the left table of the outer join. No alias names.
	 * @param rightColumn    right column of the right table of the outer join. No alias names.
	 * @param op             The operator of the join.
	 * @param joinType       The type of outer join: 0 for a left outer join, 1 for a right outer join.
	 * @param restOfWhereClause The rest of the where clause(i.e. not the outer join part).
	 */
	public abstract String formOuterJoinWhere(String leftColumn, String rightColumn, String op, int joinType, String restOfWhereClause) throws RFCException;

	
	/**
	 * Formats the date column in the database by extracting the year, month, day, hour, minute and second
	 * from the date column and returning it in the format 'yyyy-mm-dd hour:minute:second'
	 * @param  dateColName the date column in the table.
	 */	
	public abstract String formatDateCol(String dateColName) throws RFCException;

}
