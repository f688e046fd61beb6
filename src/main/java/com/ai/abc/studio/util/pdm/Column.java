/*
 * Mutable holder for one column's details; in the test, code carries the column identifier, type a
 * type label such as "Varchar", and name the column's comment.
 */
package com.ai.abc.studio.util.pdm;

public class Column {
    private String code;
    private String type;
    private String name;

    public String getCode(){
        return code;
    }

    public void setCode(String code){
        this.code = code;
    }

    public String getType(){
        return type;
    }

    public void setType(String type){
        this.type = type;
    }

    public String getName(){
        return name;
    }

    public void setName(String name){
        this.name = name;
    }
}
