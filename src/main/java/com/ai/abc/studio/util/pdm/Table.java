package com.ai.abc.studio.util.pdm;

/**
 * Mutable pair of a table's code and name; the test reads the table identifier from tableCode and
 * its comment from tableName.
 */
public class Table {
    private String tableName;
    private String tableCode;

    public String getTableName(){
        return tableName;
    }

    public void setTableName(String tableName){
        this.tableName = tableName;
    }

    public String getTableCode(){
        return tableCode;
    }

    public void setTableCode(String tableCode){
        this.tableCode = tableCode;
    }
}
