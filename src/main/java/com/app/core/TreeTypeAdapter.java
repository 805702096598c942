/*
 * Adapts a tree-based serializer, deserializer, or both to the streaming TypeAdapter interface.
 * Reads parse the whole value into a JsonElement before deserializing it. Writes convert the value
 * to a JsonElement and stream that out. Whichever half is missing falls back to a delegate adapter
 * obtained from gson. TreeTypeFactory decides which requested types get such an adapter, and
 * TreeContext lets the callbacks hand nested values back to gson.
 */
package com.app.core;

import java.io.IOException;
import java.lang.reflect.Type;

/**
* Tree实现的{@link TypeAdapter Gson中的TypeAdapter},对传递任意序列化器或者反序列化器。
*/
public final class TreeTypeAdapter<T> extends TypeAdapter<T>
{
    private final ValueConverter<T> serializer;
    private final JsonDeserializer<T> deserializer;
    private final TypeToken<T> typeToken;
    private final TypeAdapterFactory factory;

    /**
     * Fetched on first use by getDelegateAdapter and reused afterwards.
     */
    private TypeAdapter<T> delegateAdapter;
    private final Gson gson;

    private final TreeTypeAdapter<T>.TreeContext context = new TreeTypeAdapter.TreeContext();

    public TreeTypeAdapter(ValueConverter<T> serializer, JsonDeserializer<T> deserializer, Gson gson, TypeToken<T> typeToken, TypeAdapterFactory factory)
    {
        this.serializer = serializer;
        this.deserializer = deserializer;
        this.gson = gson;
        this.typeToken = typeToken;
        this.factory = factory;
    }

    @Override
    public T read(JsonReader in) throws IOException
    {
        if(this.deserializer == null)
        {
            return getDelegateAdapter().read(in);
        }else
        {
            JsonElement value = Streams.parse(in);
            // A JSON null becomes null without calling the deserializer.
            return value.isJsonNull() ? null : this.deserializer.deserialize(value, typeToken.getType(), this.context);
        }
    }

    @Override
    public void write(JsonWriter2 out, T value) throws IOException
    {
        if(this.serializer == null)
        {
            this.getDelegateAdapter().write(out, value);
        }else if(value == null)
        {
            out.nullValue();
        }else
        {
            JsonElement tree = this.serializer.convert(value, typeToken.getType(), this.context);
            Streams.write(tree, out);
        }

    }

    private TypeAdapter<T> getDelegateAdapter()
    {
        TypeAdapter adapter = this.delegateAdapter;
        if(adapter == null)
        {
            // Passes this adapter's own factory along with the type, asking gson for the adapter
            // behind that factory.
            adapter = this.gson.getDelegateAdapter(this.factory, this.typeToken);
            this.delegateAdapter = adapter;
        }

        return adapter;
    }

    public static TypeAdapterFactory newFactory(TypeToken<?> exactType, Object typeAdapter)
    {
        // True only for a non-generic type. For String.class the type and its raw type are the
        // same object; for List<String> the type is a ParameterizedType while the raw type is
        // List.class, so this gives false.
        boolean matchRawType = exactType.getType() == exactType.getRawType();
        return new TreeTypeFactory(typeAdapter, exactType, matchRawType, (Class)null);
    }

    public static TypeAdapterFactory newFactoryNullSafe(TypeToken<?> exactType, Object typeAdapter)
    {
        return new TreeTypeFactory(typeAdapter, exactType, false, (Class)null);
    }

    private static final class TreeTypeFactory implements TypeAdapterFactory
    {
        private final TypeToken<?> typeToken;
        private final boolean matchSubtypes;
        private final Class<?> rawType;
        private final ValueConverter<?> serializerOrNull;
        private final JsonDeserializer<?> deserializerOrNull;

        TreeTypeFactory(Object typeAdapter, TypeToken<?> exactType, boolean matchSubtypes, Class<?> rawType)
        {
            // A single object may fill both roles. The check below rejects one that is neither a
            // ValueConverter nor a JsonDeserializer.
            this.serializerOrNull = typeAdapter instanceof ValueConverter ? (ValueConverter)typeAdapter : null;
            this.deserializerOrNull = typeAdapter instanceof JsonDeserializer ? (JsonDeserializer)typeAdapter : null;
            Checks.checkArgument(this.serializerOrNull != null || this.deserializerOrNull != null);
            this.typeToken = exactType;
            this.matchSubtypes = matchSubtypes;
            this.rawType = rawType;
        }

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type)
        {
            // An exact token match always counts. With matchSubtypes, a factory built for raw
            // List.class also accepts a request for List<String>, because that request's raw type
            // is List.class.
            boolean matches = this.typeToken != null ? this.typeToken.equals(type) || this.matchSubtypes && this.typeToken.getType() == type.getRawType() : this.rawType.isAssignableFrom(type.getRawType());
            return (TypeAdapter<T>)(matches ? new TreeTypeAdapter(this.serializerOrNull, this.deserializerOrNull, gson,
                    type, this) : null);
        }
    }

    private final class TreeContext implements JsonDeserializationContext, JsonSerializationContext
    {
        @Override
        public <R> R deserialize(JsonElement json, Type typeOfT) throws BaseException
        {
            // Nested values are deserialized through gson itself, so adapters registered with gson
            // apply to them.
            return TreeTypeAdapter.this.gson.fromJson(json, typeOfT);
        }
    }
}
