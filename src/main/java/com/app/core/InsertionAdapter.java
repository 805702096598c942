package com.app.core;

public abstract class InsertionAdapter<T> extends e13 {
    protected abstract void bind(Statement stmt, T entity);

    public InsertionAdapter(androidx.room.OooOOO0 database) {
        super(database);
    }

    // Binds and runs the statement once per entity and returns the sum of the results.
    public final int computeTotalSize(T[] entities) {
        Statement statement = acquire();
        try {
            int total = 0;
            for (T entity : entities) {
                bind(statement, entity);
                total += statement.executeInsert();
            }
            return total;
        } finally {
            release(statement);
        }
    }
}
