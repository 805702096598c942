/*
 * Builds preference DataStore delegates keyed by a name. createDataStore$default reads bits of the
 * mask to replace omitted arguments and then calls createDataStore. createDataStore checks the
 * name, migrations and scope, then builds a DataStoreDelegateImpl.
 */
package com.app.core;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import java.util.List;

public final class DataStoreKt {
    public static DataStoreDelegate createDataStore$default(String name, zl2 serializer, Function1 produceMigrations, CoroutineScope coroutineScope, int mask, Object handler) {
        // Bit 2 sets the serializer to null, bit 4 selects no migrations and bit 8 builds a fresh
        // scope; for example, mask 12 (4 | 8) keeps the serializer and replaces the other two.
        if ((mask & 2) != 0) {
            serializer = null;
        }
        if ((mask & 4) != 0) {
            produceMigrations = EmptyMigrationsProvider.INSTANCE;
        }
        if ((mask & 8) != 0) {
            // The default scope combines the dispatcher from DispatcherProvider with a newly
            // created job.
            coroutineScope = ScopeFactory.create(DispatcherProvider.getDispatcher().plus(JobFactory.createJob$default(null, 1, null)));
        }
        return createDataStore(name, serializer, produceMigrations, coroutineScope);
    }

    public static final DataStoreDelegate<Context, DataStore<Preferences>> createDataStore(String name, zl2<Preferences> serializer, Function1<? super Context, ? extends List<? extends DataMigration<Preferences>>> produceMigrations, CoroutineScope coroutineScope) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(produceMigrations, "produceMigrations");
        Intrinsics.checkNotNullParameter(coroutineScope, "scope");
        return new DataStoreDelegateImpl(name, serializer, produceMigrations, coroutineScope);
    }
}
