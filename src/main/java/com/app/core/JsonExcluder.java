/*
 * Gson TypeAdapterFactory that decides which classes and fields are left out of JSON. create()
 * asks excludeClass about both directions. For an excluded direction, its adapter skips the value
 * on read or writes null on write, and it hands the other direction to a delegate adapter. Both
 * exclude methods check, in this order: the Since and DoubleValue range when a version is set,
 * non-static member classes when inner classes are off, anonymous or local non-enum classes, and
 * then the TypeFilter list for that direction.
 */
package com.app.core;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class JsonExcluder implements TypeAdapterFactory, Cloneable {
    public static final JsonExcluder DEFAULT = new JsonExcluder();

    /**
     * -1.0 means no version is set, which turns off the Since and DoubleValue checks in both
     * exclude methods.
     */
    private double version = -1.0D;
    /**
     * Bitmask compared against field modifiers in excludeField; a field sharing any set bit is
     * excluded.
     */
    private int modifiers = 136;
    private boolean serializeInnerClasses = true;
    private boolean requireExpose;
    private List<TypeFilter> serializationStrategies = Collections.emptyList();
    private List<TypeFilter> deserializationStrategies = Collections.emptyList();

    @Override
    public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        final boolean skipSerialize = this.excludeClass(rawType, true);
        final boolean skipDeserialize = this.excludeClass(rawType, false);
        // Null means no wrapping, because nothing about this type is excluded in either direction.
        if (!skipSerialize && !skipDeserialize) {
            return null;
        } else {
            return new TypeAdapter<T>() {
                private TypeAdapter<T> delegate;

                @Override
                public T read(JsonReader reader) throws IOException {
                    if (skipDeserialize) {
                        reader.skipValue();
                        return null;
                    } else {
                        return this.getDelegate().read(reader);
                    }
                }

                @Override
                public void write(JsonWriter2 writer, T value) throws IOException {
                    if (skipSerialize) {
                        writer.nullValue();
                    } else {
                        this.getDelegate().write(writer, value);
                    }

                }

                // Fetches the delegate from gson on first use and caches it in the field, so later
                // reads and writes reuse that adapter.
                private TypeAdapter<T> getDelegate() {
                    TypeAdapter<T> current = this.delegate;
                    return (TypeAdapter<T>) (current != null ? current : (this.delegate = gson.getDelegateAdapter(JsonExcluder.this, type)));
                }
            };
        }
    }

    /**
     * CloneNotSupportedException cannot occur here because the class implements Cloneable.
     */
    @Override
    protected JsonExcluder clone() {
        try {
            return (JsonExcluder)super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public boolean excludeClass(Class<?> clazz, boolean serialize) {
        // With version 2.0, a class annotated Since(3.0) fails this check and is excluded in both
        // directions.
        if (this.version != -1.0D && !this.isValidVersion(clazz.getAnnotation(Since.class), clazz.getAnnotation(DoubleValue.class))) {
            return true;
        } else if (!this.serializeInnerClasses && this.isInnerClass(clazz)) {
            return true;
        } else if (this.isAnonymousOrLocal(clazz)) {
            return true;
        } else {
            // The first filter whose matchesType returns true excludes the class; an empty list
            // keeps it.
            Iterator iterator = (serialize ? this.serializationStrategies : this.deserializationStrategies).iterator();

            TypeFilter filter;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                filter = (TypeFilter)iterator.next();
            } while(!filter.matchesType(clazz));

            return true;
        }
    }

    public boolean excludeField(Field field, boolean serialize) {
        int excludedModifiers = this.modifiers;
        // The modifier mask is tested before anything else, so Expose annotations cannot bring
        // such a field back.
        if ((excludedModifiers & field.getModifiers()) != 0) {
            return true;
        } else if (this.version != -1.0D && !this.isValidVersion(field.getAnnotation(Since.class), field.getAnnotation(DoubleValue.class))) {
            return true;
        } else if (field.isSynthetic()) {
            return true;
        } else {
            if (this.requireExpose) {
                Expose expose = field.getAnnotation(Expose.class);
                // With requireExpose on, a field needs Expose with the flag for the current
                // direction set. For example, Expose(serialize=false) excludes the field when
                // serializing, whatever deserialize says.
                if (expose == null || (!serialize ? !expose.deserialize() : !expose.serialize())) {
                    return true;
                }
            }

            if (!this.serializeInnerClasses && this.isInnerClass(field.getType())) {
                return true;
            } else if (this.isAnonymousOrLocal(field.getType())) {
                return true;
            } else {
                List<TypeFilter> filters = serialize ? this.serializationStrategies : this.deserializationStrategies;
                if (!filters.isEmpty()) {
                    FieldAttributes attributes = new FieldAttributes(field);
                    Iterator iterator = filters.iterator();

                    do {
                        if (!iterator.hasNext()) {
                            return false;
                        }
                    } while(!((TypeFilter)iterator.next()).matches(attributes));

                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    private boolean isAnonymousOrLocal(Class<?> clazz) {
        // Enum types never count as anonymous or local here, including enum constants that have
        // their own class bodies.
        return !Enum.class.isAssignableFrom(clazz) && (clazz.isAnonymousClass() || clazz.isLocalClass());
    }

    private boolean isInnerClass(Class<?> clazz) {
        return clazz.isMemberClass() && !this.isStaticClass(clazz);
    }

    private boolean isStaticClass(Class<?> clazz) {
        return (clazz.getModifiers() & 8) != 0;
    }

    private boolean isValidVersion(Since since, DoubleValue until) {
        return this.isValidSince(since) && this.isValidUntil(until);
    }

    private boolean isValidSince(Since since) {
        if (since != null) {
            double sinceVersion = since.value();
            double currentVersion = this.version;
            // The lower bound is inclusive: Since(2.0) with version 2.0 passes.
            if (sinceVersion > currentVersion) {
                return false;
            }
        }

        return true;
    }

    private boolean isValidUntil(DoubleValue until) {
        if (until != null) {
            double untilVersion = until.value();
            double currentVersion = this.version;
            // The upper bound is exclusive: DoubleValue(2.0) with version 2.0 fails, while version
            // 1.9 passes.
            if (untilVersion <= currentVersion) {
                return false;
            }
        }

        return true;
    }
}
