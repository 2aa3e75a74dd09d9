/*
 * Holds string tags for three database types and int codes for left and right joins.
 */
package com.allavan.rfc.constants;

/**
 * Constant strings for DB database type.
 *
 */

public class DBConstants
{
    public static final String DBTYPE_ORACLE     = "ORACLE";
    public static final String DBTYPE_SQL_SERVER = "SQLSERVER";
    public static final String DBTYPE_DB2        = "DB2";

    public static final int JOIN_TYPE_LEFT       = 0;
    public static final int JOIN_TYPE_RIGHT      = 1;
}
