/*
 * Tests DBMetaDataUtil against an in-memory H2 database. Class-level setup creates one commented
 * table, and the tests check table listing, column type labels and remarks, the label-to-Java-type
 * mapping, and SQLException propagation on an unusable URL. The static connection stays open from
 * setup until after the last test, so the in-memory database is not dropped while DBMetaDataUtil
 * opens and closes its own connections.
 */
package com.ai.abc.studio.util;

import static org.junit.Assert.assertEquals;

import com.ai.abc.studio.util.pdm.Column;
import com.ai.abc.studio.util.pdm.Table;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class DBMetaDataUtilTest {
    private static final String URL = "jdbc:h2:mem:meta";
    /**
     * Meant to match no registered driver, so opening it fails with the SQLException the last two
     * tests expect.
     */
    private static final String BAD_URL = "jdbc:none:meta";
    private static Connection keepOpen;

    @BeforeClass
    public static void createTable() throws SQLException {
        keepOpen = DriverManager.getConnection(URL, "sa", "");
        try (Statement st = keepOpen.createStatement()) {
            // Each column type feeds one expected label: CHAR and VARCHAR both become "Varchar",
            // NUMERIC(10) becomes BIGINT and TIMESTAMP becomes "datetime".
            st.execute("CREATE TABLE CUSTOMER (ID BIGINT, AGE INT, GRADE CHAR(1), ACTIVE BOOLEAN,"
                    + " CREATED TIMESTAMP, AMOUNT NUMERIC(10), EMAIL VARCHAR(64))");
            // These comments are what come back as the table's name and as the EMAIL column's
            // name.
            st.execute("COMMENT ON TABLE CUSTOMER IS 'customers'");
            st.execute("COMMENT ON COLUMN CUSTOMER.EMAIL IS 'mail address'");
        }
    }

    @AfterClass
    public static void close() throws SQLException {
        keepOpen.close();
    }

    @Test
    public void getTablesListsTableWithRemarks() throws SQLException {
        List<Table> tables = DBMetaDataUtil.getTables(URL, "sa", "");
        // Picks CUSTOMER out of whatever the list holds; get() throws if it is absent, failing the
        // test.
        Table customer = tables.stream().filter(t -> "CUSTOMER".equals(t.getTableCode())).findFirst().get();
        assertEquals("customers", customer.getTableName());
    }

    @Test
    public void getTableColumnsMapsTypesAndRemarks() throws SQLException {
        List<Column> columns = DBMetaDataUtil.getTableColumns(URL, "sa", "", "CUSTOMER");
        String[][] expected = {{"ID", "BIGINT"}, {"AGE", "INT"}, {"GRADE", "Varchar"}, {"ACTIVE", "BOOLEAN"},
                {"CREATED", "datetime"}, {"AMOUNT", "BIGINT"}, {"EMAIL", "Varchar"}};
        // Columns are compared by index, so they must come back in declaration order.
        assertEquals(expected.length, columns.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i][0], columns.get(i).getCode());
            assertEquals(expected[i][1], columns.get(i).getType());
        }
        // Index 6 is EMAIL, the only column given a comment.
        assertEquals("mail address", columns.get(6).getName());
    }

    @Test
    public void columnDataTypeToJavaTypeMapsEachLabel() {
        // Matching ignores case ("BigInt", "integer") and a length suffix ("VARCHAR(64)"); BOOLEAN
        // also yields "String".
        assertEquals("String", DBMetaDataUtil.columnDataTypeToJavaType("VARCHAR(64)"));
        assertEquals("Long", DBMetaDataUtil.columnDataTypeToJavaType("BigInt"));
        assertEquals("Integer", DBMetaDataUtil.columnDataTypeToJavaType("INT"));
        assertEquals("Integer", DBMetaDataUtil.columnDataTypeToJavaType("integer"));
        assertEquals("Timestamp", DBMetaDataUtil.columnDataTypeToJavaType("datetime"));
        assertEquals("String", DBMetaDataUtil.columnDataTypeToJavaType("BOOLEAN"));
    }

    /**
     * Passes only if the call throws SQLException.
     */
    @Test(expected = SQLException.class)
    public void getTableColumnsThrowsWhenConnectionFails() throws SQLException {
        DBMetaDataUtil.getTableColumns(BAD_URL, "sa", "", "CUSTOMER");
    }

    @Test(expected = SQLException.class)
    public void getTablesThrowsWhenConnectionFails() throws SQLException {
        DBMetaDataUtil.getTables(BAD_URL, "sa", "");
    }
}
