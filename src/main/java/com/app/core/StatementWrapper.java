package com.app.core;

import android.database.sqlite.SQLiteStatement;

/**
 * Delegates all calls to an implementation of {@link SQLiteStatement}.
 */
class StatementWrapper extends ProgramWrapper implements SupportSQLiteStatement {
    /**
     * Keeps the SQLiteStatement type for the execute calls. The superclass gets the same object.
     */
    private final SQLiteStatement statement;

    /**
     * Creates a wrapper around {@link SQLiteStatement}.
     *
     * @param delegate The statement to wrap.
     */
    StatementWrapper(SQLiteStatement delegate) {
        super(delegate);
        statement = delegate;
    }

    @Override
    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    @Override
    public long executeInsert() {
        return statement.executeInsert();
    }
}
