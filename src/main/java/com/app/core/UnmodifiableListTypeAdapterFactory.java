/*
 * Gson factory that leaves writing unchanged but returns read lists wrapped in a read-only view.
 */
package com.app.core;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class UnmodifiableListTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> type) {
        // getDelegateAdapter skips this factory, so the wrapper delegates to the adapter Gson
        // would otherwise pick instead of recursing into itself.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);

        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                T object = delegate.read(in);
                // Only types whose raw class is List or a subtype are wrapped; any other result
                // passes through unchanged.
                if (List.class.isAssignableFrom(type.getRawType())) {
                    // A JSON null for a list becomes the shared empty list, so callers get a
                    // non-null, read-only list either way.
                    if (object == null) {
                        object = (T) Collections.EMPTY_LIST;
                    } else {
                        object = (T) Collections.unmodifiableList((List) object);
                    }
                }
                return object;
            }
        };
    }
}
