/*
 * Checks that DBUtilsFactory picks the Oracle dialect from the configuration and that Oracle
 * writes the expected SQL fragments. It also checks that the SQL Server, Db2 and Oracle classes
 * each return an instance of their own class from getInstance.
 */
package com.allavan.rfc.dbutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.allavan.rfc.exception.RFCException;

import org.junit.Test;

/** SQL dialect fragments, for the database type of config.rwserver (ORACLE). */
public class DBUtilsFactoryTest
{
    @Test
    public void configuredDatabaseWritesOracleSql() throws Exception
    {
        DBUtils db = DBUtilsFactory.getDBUtils();
        assertTrue(db instanceof OraDBUtils);
        // Oracle lists both tables in FROM and leaves the join out of it. The join is written in
        // WHERE instead, with (+) after the second column, and the extra condition is joined on
        // with AND.
        assertEquals("orders, lines", db.formOuterJoinFrom("orders", "lines", 0, "id = order_id"));
        assertEquals("(orders.id = lines.order_id(+)) AND lines.qty > 0",
                     db.formOuterJoinWhere("orders.id", "lines.order_id", "=", 0, "lines.qty > 0"));
        assertEquals("TO_CHAR(created,'YYYY-MM-DD HH24:MI:SS')", db.formatDateCol("created"));
        try {
            // A null column is refused with RFCException error 1001.
            db.formatDateCol(null);
            fail();
        } catch (RFCException e) {
            assertEquals(1001, e.getErrno());
        }
    }

    @Test
    public void eachDialectKeepsItsOwnInstance()
    {
        assertTrue(SQLServerDBUtils.getInstance() instanceof SQLServerDBUtils);
        assertTrue(Db2DBUtils.getInstance() instanceof Db2DBUtils);
        assertTrue(OraDBUtils.getInstance() instanceof OraDBUtils);
    }
}
