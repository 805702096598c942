/*
 * Streams Java values as JSON through an android.util.JsonWriter, choosing an encoding by runtime
 * type in encodeValue and serving record adapters through the add overloads, which turn each
 * descriptor into a named field. The named write methods first call flushPendingObject. When a
 * parent context is linked, it flushes the parent, marks the parent closed, unlinks it and ends an
 * object on this writer's JsonWriter. A closed context then throws IllegalStateException from
 * those methods. Nested values recurse through encodeValue, and flush ends any pending object and
 * pushes buffered output to the Writer.
 */
package com.app.core;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.Set;

final class JsonValueWriter implements EncoderContext, ValueWriterContext {

   /**
    * Both lookup maps are keyed by exact runtime class, so a subclass of a registered type finds
    * no entry and falls through to the enum check or objectAdapter.
    */
   private final Map<Class<?>, RecordWriter<?>> adapters;
   private final Map<Class<?>, ValueEncoder<?>> typeAdapters;
   private final RecordWriter<Object> objectAdapter;
   private final JsonWriter jsonWriter;
   /**
    * When true, writeObjectField drops null-valued fields entirely; when false it writes them as
    * JSON null, for example "a": null.
    */
   private final boolean ignoreNulls;
   private JsonValueWriter parentWriter;
   private boolean open;


   JsonValueWriter(Writer writer, Map<Class<?>, RecordWriter<?>> adapters, Map<Class<?>, ValueEncoder<?>> typeAdapters, RecordWriter<Object> objectAdapter, boolean ignoreNulls) {
      this.parentWriter = null;
      this.open = true;
      this.jsonWriter = new JsonWriter(writer);
      this.adapters = adapters;
      this.typeAdapters = typeAdapters;
      this.objectAdapter = objectAdapter;
      this.ignoreNulls = ignoreNulls;
   }

   private JsonValueWriter writeNullableField(String name, Object value) throws IOException, EncodingException {
      if(value == null) {
         return this;
      } else {
         this.flushPendingObject();
         JsonWriter writer = this.jsonWriter;
         writer.name(name);
         return this.encodeValue(value, false);
      }
   }

   private JsonValueWriter writeField(String name, Object value) throws IOException, EncodingException {
      this.flushPendingObject();
      JsonWriter writer = this.jsonWriter;
      writer.name(name);
      if(value == null) {
         writer.nullValue();
         return this;
      } else {
         return this.encodeValue(value, false);
      }
   }

   /**
    * The recursion walks the whole parent chain before this context ends its object, so outer
    * contexts are finished first; once open is false, each method that starts here throws
    * IllegalStateException.
    */
   private void flushPendingObject() throws IOException {
      if(!this.open) {
         throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
      } else {
         JsonValueWriter parent = this.parentWriter;
         if(parent != null) {
            parent.flushPendingObject();
            this.parentWriter.open = false;
            this.parentWriter = null;
            this.jsonWriter.endObject();
         }
      }
   }

   public JsonValueWriter writeInt(int value) throws IOException {
      this.flushPendingObject();
      this.jsonWriter.value(value);
      return this;
   }

   public JsonValueWriter writeDouble(double value) throws IOException {
      this.flushPendingObject();
      this.jsonWriter.value(value);
      return this;
   }

   public JsonValueWriter writeLong(long value) throws IOException {
      this.flushPendingObject();
      this.jsonWriter.value(value);
      return this;
   }

   /**
    * Tests run in a fixed order and the first match wins: null, Number, arrays, Collection, Map,
    * then registered adapters, value encoders, enums and finally objectAdapter, so a Number never
    * reaches a registered adapter.
    */
   JsonValueWriter encodeValue(Object value, boolean inline) throws IOException {
      int index = 0;
      // Inline encoding writes an adapter's fields straight into the enclosing object, so the
      // values listed in cannotBeInline (null, arrays, collections, Date, Enum, Number) are
      // rejected with EncodingException before anything is written.
      if(inline && this.cannotBeInline(value)) {
         throw new EncodingException(String.format("%s cannot be encoded inline", value == null ? null : value.getClass()));
      }

      if(value == null) {
         this.jsonWriter.nullValue();
         return this;
      }

      if(value instanceof Number) {
         this.jsonWriter.value((Number)value);
         return this;
      }

      if(value.getClass().isArray()) {
         // A byte[] becomes one Base64 string instead of an array of numbers; every other array
         // type becomes a JSON array.
         if(value instanceof byte[]) {
            return this.writeBase64((byte[])value);
         }

         this.jsonWriter.beginArray();
         if(value instanceof int[]) {
            int[] ints = (int[])value;
            int length = ints.length;
            for(; index < length; ++index) {
               int item = ints[index];
               this.jsonWriter.value(item);
            }
         } else if(value instanceof long[]) {
            long[] longs = (long[])value;
            int length = longs.length;
            for(; index < length; ++index) {
               this.writeLong(longs[index]);
            }
         } else if(value instanceof double[]) {
            double[] doubles = (double[])value;
            int length = doubles.length;
            for(; index < length; ++index) {
               double item = doubles[index];
               this.jsonWriter.value(item);
            }
         } else if(value instanceof boolean[]) {
            boolean[] booleans = (boolean[])value;
            int length = booleans.length;
            for(; index < length; ++index) {
               boolean item = booleans[index];
               this.jsonWriter.value(item);
            }
         } else if(value instanceof Number[]) {
            Number[] numbers = (Number[])value;
            for(Number number : numbers) {
               this.encodeValue(number, false);
            }
         } else {
            Object[] items = (Object[])value;
            for(Object item : items) {
               this.encodeValue(item, false);
            }
         }

         this.jsonWriter.endArray();
         return this;
      }

      if(value instanceof Collection) {
         Collection collection = (Collection)value;
         this.jsonWriter.beginArray();
         for(Object item : collection) {
            this.encodeValue(item, false);
         }

         this.jsonWriter.endArray();
         return this;
      }

      // Map entries are written as object fields through writeObjectField, so ignoreNulls also
      // drops null map values; a non-String key makes the cast fail, and that failure is reported
      // as EncodingException.
      if(value instanceof Map) {
         Map map = (Map)value;
         this.jsonWriter.beginObject();
         for(Map.Entry entry : (Set<Map.Entry>)map.entrySet()) {
            Object key = entry.getKey();
            try {
               this.writeObjectField((String)key, entry.getValue());
            } catch (ClassCastException e) {
               throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), e);
            }
         }

         this.jsonWriter.endObject();
         return this;
      }

      RecordWriter adapter = this.adapters.get(value.getClass());
      if(adapter != null) {
         return this.encodeWithAdapter(adapter, value, inline);
      }

      ValueEncoder encoder = this.typeAdapters.get(value.getClass());
      if(encoder != null) {
         encoder.encode(value, this);
         return this;
      }

      // Enums implementing NumberedEnum are written as their number and other enums as their
      // constant name; a NumberedEnum whose number is 3 becomes 3.
      if(value instanceof Enum) {
         if(value instanceof NumberedEnum) {
            this.writeInt(((NumberedEnum)value).getNumber());
         } else {
            this.writeString(((Enum)value).name());
         }

         return this;
      }

      // Anything not matched so far goes to the catch-all objectAdapter, which still honours the
      // inline flag.
      return this.encodeWithAdapter(this.objectAdapter, value, inline);
   }

   @Override
   public JsonValueWriter writeString(String value) throws IOException {
      this.flushPendingObject();
      JsonWriter writer = this.jsonWriter;
      writer.value(value);
      return this;
   }

   public JsonValueWriter writeIntField(String name, int value) throws IOException {
      this.flushPendingObject();
      JsonWriter writer = this.jsonWriter;
      writer.name(name);
      return this.writeInt(value);
   }

   public JsonValueWriter writeDoubleField(String name, double value) throws IOException {
      this.flushPendingObject();
      JsonWriter writer = this.jsonWriter;
      writer.name(name);
      return this.writeDouble(value);
   }

   public JsonValueWriter writeLongField(String name, long value) throws IOException {
      this.flushPendingObject();
      JsonWriter writer = this.jsonWriter;
      writer.name(name);
      return this.writeLong(value);
   }

   public JsonValueWriter writeObjectField(String name, Object value) throws IOException {
      return this.ignoreNulls?this.writeNullableField(name, value):this.writeField(name, value);
   }

   @Override
   public JsonValueWriter writeBoolean(boolean value) throws IOException {
      this.flushPendingObject();
      JsonWriter writer = this.jsonWriter;
      writer.value(value);
      return this;
   }

   public JsonValueWriter writeBooleanField(String name, boolean value) throws IOException {
      this.flushPendingObject();
      JsonWriter writer = this.jsonWriter;
      writer.name(name);
      return this.writeBoolean(value);
   }

   public JsonValueWriter writeBase64(byte[] bytes) throws IOException {
      this.flushPendingObject();
      if(bytes == null) {
         this.jsonWriter.nullValue();
         return this;
      } else {
         JsonWriter writer = this.jsonWriter;
         // Flag 2 is Base64.NO_WRAP, so the encoded text contains no line breaks.
         writer.value(Base64.encodeToString(bytes, 2));
         return this;
      }
   }

   /**
    * Call after the last write so that a still-pending object is ended before buffered output
    * reaches the Writer.
    */
   void flush() throws IOException {
      this.flushPendingObject();
      this.jsonWriter.flush();
   }

   /**
    * Without inline, the adapter's output is wrapped in its own braces; with inline, its fields
    * land in whatever object is currently open.
    */
   JsonValueWriter encodeWithAdapter(RecordWriter<Object> adapter, Object value, boolean inline) throws IOException {
      if(!inline) {
         this.jsonWriter.beginObject();
      }

      adapter.write(value, this);
      if(!inline) {
         this.jsonWriter.endObject();
      }

      return this;
   }

   private boolean cannotBeInline(Object value) {
      return value == null || value.getClass().isArray() || value instanceof Collection || value instanceof Date || value instanceof Enum || value instanceof Number;
   }

   /**
    * The add overloads are the callbacks adapters use inside encodeWithAdapter; only the Object
    * variant goes through writeObjectField and so follows ignoreNulls, while primitive values are
    * always written.
    */
   @Override
   public EncoderContext add(FieldDescriptor field, Object value) throws IOException {
      return this.writeObjectField(field.getName(), value);
   }

   @Override
   public EncoderContext add(FieldDescriptor field, long value) throws IOException {
      return this.writeLongField(field.getName(), value);
   }

   @Override
   public EncoderContext add(FieldDescriptor field, int value) throws IOException {
      return this.writeIntField(field.getName(), value);
   }

   @Override
   public EncoderContext add(FieldDescriptor field, double value) throws IOException {
      return this.writeDoubleField(field.getName(), value);
   }

   @Override
   public EncoderContext add(FieldDescriptor field, boolean value) throws IOException {
      return this.writeBooleanField(field.getName(), value);
   }
}
