/*
 * Reads table and column metadata from a database over JDBC and turns it into pdm Table and Column
 * objects, with a helper that maps the resulting type labels to Java type names. getTableColumns
 * and getTables each open their own connection from the URL and credentials, walk the metadata
 * result set and close the connection before returning, so calls share no state beyond the logger.
 * JDBC type codes become labels such as BIGINT or datetime, which columnDataTypeToJavaType then
 * turns into Long, Timestamp and so on.
 */
package com.ai.abc.studio.util;

import com.ai.abc.studio.util.pdm.Column;
import com.ai.abc.studio.util.pdm.Table;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DBMetaDataUtil {
    /**
     * Private, so the class is used only through its static methods.
     */
    private DBMetaDataUtil(){
    }
    static Logger logger = LogManager.getLogger(DBMetaDataUtil.class.getName());


    public static List<Column> getTableColumns(String url,String username,String password,String tableName) throws SQLException{

        List<Column> columnList = new ArrayList<Column>();
        Connection conn = null;

            try {
                // The driver class is loaded only for MySQL and Oracle URLs; other URLs depend on
                // a driver already registered with DriverManager.
                if(url.startsWith("jdbc:mysql")){
                    Class.forName("com.mysql.jdbc.Driver");
                }else if(url.startsWith("jdbc:oracle")){
                    Class.forName("oracle.jdbc.OracleDriver");
                }

                conn = DriverManager.getConnection(url, username, password);
                DatabaseMetaData meta = conn.getMetaData();
                String schemaPattern = null;
                String catalog = null;;
                String columnNamePattern=null;
                // Null catalog and schema leave the search unnarrowed, so same-named tables in
                // several schemas all contribute columns. tableName is a pattern, so _ and % act
                // as wildcards.
                ResultSet columns = meta.getColumns(catalog, schemaPattern, tableName, columnNamePattern);

                if(null!=columns){

                    while (columns.next()) {
                        Column aColumn = new Column();
                        String columnName = columns.getString("COLUMN_NAME");

                        int intDataType = columns.getInt("DATA_TYPE");
                        // Starts as Varchar, so any type code not matched below, such as CHAR or
                        // DECIMAL, keeps this label. NUMERIC is grouped with BIGINT, so a
                        // NUMERIC(10,2) column is labelled BIGINT.
                        String dataType ="Varchar";

                        if(Types.BIGINT==intDataType||Types.NUMERIC==intDataType){
                            dataType="BIGINT";
                        }
                        else if(Types.BOOLEAN==intDataType){
                            dataType="BOOLEAN";
                        }
                        else if(Types.INTEGER==intDataType){
                            dataType="INT";
                        }
                        else if(Types.DATE==intDataType||Types.TIME==intDataType||Types.TIMESTAMP==intDataType){
                            //datetime
                            dataType="datetime";
                        }else if(Types.VARCHAR==intDataType){
                            //varchar
                            dataType="Varchar";
                        }


                        String remarks = columns.getString("REMARKS");
                        aColumn.setCode(columnName);
                        aColumn.setType(dataType);
                        // The column's remark becomes its display name and may be null when the
                        // database stores none.
                        aColumn.setName(remarks);
                        columnList.add(aColumn);
                    }


                }




            } catch (Exception ex) {
                // Every failure, including an unloadable driver or a bad URL, is logged and thrown
                // to the caller as an SQLException.
                logger.error(ex.getMessage());
                throw ex instanceof SQLException ? (SQLException) ex : new SQLException(ex);

            } finally {
                // The connection is closed even after a logged failure; a failing close is the
                // SQLException thrown to the caller in its place.
                if(null!=conn) {
                    conn.close();
                }
            }

        return columnList;
    }

    public static List<Table> getTables(String url,String username,String password) throws SQLException {

        List<Table> tableList = new ArrayList<>();
        // Opened outside the try, so a connection failure reaches the caller.
        Connection conn = DriverManager.getConnection(url, username, password);

        try {
            DatabaseMetaData meta = conn.getMetaData();
            // All-null arguments list every table-like object of every type in every catalog and
            // schema.
            ResultSet tables = meta.getTables(null, null, null, null);

            if(null!=tables){

                while (tables.next()) {
                    Table table = new Table();
                    String name = tables.getString("TABLE_NAME");
                    String remarks = tables.getString("REMARKS");
                    // As with columns, the remark becomes the display name and the physical
                    // TABLE_NAME becomes the code.
                    table.setTableName(remarks);
                    table.setTableCode(name);
                    tableList.add(table);
                }
            }
        } finally {
            conn.close();
        }
        return tableList;
    }




    /**
     * Expects labels like those produced by getTableColumns, and a null argument throws
     * NullPointerException at toLowerCase. For example, "VARCHAR2" gives String by prefix and
     * "BIGINT" gives Long, while BOOLEAN or any unknown label falls through to String.
     */
    public static String columnDataTypeToJavaType(String dbColumnType){
        String  javaType ="String";


        if(dbColumnType.toLowerCase().startsWith("varchar")) {
            javaType = "String";
        }
        else if("bigint".equalsIgnoreCase(dbColumnType)) {
            javaType="Long";
        }
        else if("int".equalsIgnoreCase(dbColumnType)||"integer".equalsIgnoreCase(dbColumnType)) {
            javaType="Integer";
        }
        else if("datetime".equalsIgnoreCase(dbColumnType)){
            javaType="Timestamp";
        }else {
            javaType = "String";
        }


        return javaType;

    }
}
