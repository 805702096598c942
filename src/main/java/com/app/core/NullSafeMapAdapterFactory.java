/*
 * Gson factory that wraps every type's delegate adapter and alters only read results of Map types.
 * getDelegateAdapter skips this factory, so the wrapper does not wrap itself.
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
import java.util.Map;

/**
 * Turns null map values into empty maps and wraps non-null maps as unmodifiable.
 */
public class NullSafeMapAdapterFactory implements TypeAdapterFactory{

    @Override
    public <T> TypeAdapter<T> create(Gson gson, final TypeToken<T> type) {
        final TypeAdapter<T> delegateAdapter = gson.getDelegateAdapter(this, type);

        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                // Writing is passed through unchanged; only reading is adjusted.
                delegateAdapter.write(out, value);
            }

            @Override
            @SuppressWarnings("unchecked")
            public T read(JsonReader in) throws IOException {
                T result = delegateAdapter.read(in);
                // JSON null for a Map becomes an empty map, and {"a":1} becomes an unmodifiable
                // view. Non-map types return exactly what the delegate read.
                if(Map.class.isAssignableFrom(type.getRawType()) && result == null){
                    return (T) Collections.<Object, Object>emptyMap();
                }else if(Map.class.isAssignableFrom(type.getRawType())){
                    return (T) Collections.unmodifiableMap((Map) result);
                }
                return result;
            }
        };
    }
}
