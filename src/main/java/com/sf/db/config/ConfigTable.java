/*
 * Holds the config table's name, column names and CREATE statement for SQLite.
 */
package com.sf.db.config;

/**
 * 配置表(key/value)
 */
public class ConfigTable {
    public static final String CONFIG_TABLE_NAME = "config";
    public static final String ID = "id";
    public static final String KEY = "key";
    public static final String VALUE = "value";

    private ConfigTable() {
        // Even reflective construction fails, so only the static members are used.
        throw new IllegalStateException("ConfigTable class");
    }

    public static String getCreateSql() {
        // Yields CREATE TABLE IF NOT EXISTS config(id INTEGER PRIMARY KEY AUTOINCREMENT, key text,
        // value text), so running it on an existing table changes nothing.
        return "CREATE TABLE IF NOT EXISTS " + CONFIG_TABLE_NAME + "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT"
                + ", " + KEY + " text" + ", " + VALUE + " text" + ")";
    }
}
