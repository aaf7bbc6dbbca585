/*
 * Supplies the fixed database file name through a static getter.
 */
package com.jalnelin.android.repository;

public class DatabaseConfig {
    private static final String DATABASE_NAME = "jalnelin.db";

    public static String getDatabaseName() {
        return DATABASE_NAME;
    }
}
