/*
 * Plain holder for one config row: id, key and value, set and read without checks.
 */
package com.sf.db.config;

/**
 * 配置表的一行
 */
public class ConfigDataBean {
    /**
     * Matches the table's autoincrement primary key.
     */
    private int id;
    private String key;
    private String value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
