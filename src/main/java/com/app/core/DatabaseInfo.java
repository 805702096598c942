/*
 * Immutable value holding a database id, name, host and secure flag; each field is set once in the
 * constructor and only read afterwards.
 */
package com.app.core;

public final class DatabaseInfo {
    private final DatabaseId databaseId;
    private final String host;
    private final String databaseName;
    private final boolean secure;

    /**
     * The parameter order puts databaseName before host, unlike the field order, so arguments must
     * follow this order.
     */
    public DatabaseInfo(DatabaseId databaseId, String databaseName, String host, boolean secure) {
        this.databaseId = databaseId;
        this.databaseName = databaseName;
        this.host = host;
        this.secure = secure;
    }

    public DatabaseId getDatabaseId() {
        return databaseId;
    }

    public String getHost() {
        return host;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public boolean isSecure() {
        return secure;
    }

    @Override public String toString() {
        // The text includes only the id and host; the name and secure flag are left out.
        return "DatabaseInfo(" + "databaseId:" + databaseId + " host:" +  host + ")";
    }
}
