/*
 * Singleton function that maps a context to an empty list of preference migrations. DataStoreKt
 * uses it when the migrations argument is omitted.
 */
package com.app.core;

import android.content.Context;

import java.util.List;

final class EmptyMigrationsProvider extends Lambda<List<? extends DataMigration<Preferences>>> implements Function1<Context, List<? extends DataMigration<Preferences>>> {
    public static final EmptyMigrationsProvider INSTANCE = new EmptyMigrationsProvider();

    EmptyMigrationsProvider() {
        // Arity 1 matches the single Context parameter of invoke.
        super(1);
    }

    @Override
    public final List<DataMigration<Preferences>> invoke(Context context) {
        Intrinsics.checkNotNullParameter(context, "");
        return Collections2.emptyList();
    }
}
