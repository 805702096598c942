/*
 * Protocol Buffers lite message holding one map field, number 1, from string keys to FieldValue
 * messages. Reads use the current map, while the Builder's mutators first call copyOnWrite and
 * then take a mutable map, copied from the shared immutable one on first write. dynamicMethod is
 * the hook the protobuf runtime calls to create instances, builders, the parser and the message
 * schema. getField raises IllegalArgumentException for a missing key, and a null key raises
 * NullPointerException before any lookup.
 */
package com.app.core;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.WireFormat;

import java.util.Collections;
import java.util.Map;

public final class StructMessage extends GeneratedMessageLite<StructMessage, StructMessage.Builder> implements StructMessageOrBuilder {
   public static final int FIELDS_FIELD_NUMBER = 1;
   private static final StructMessage DEFAULT_INSTANCE;
   /**
    * Created lazily on the first GET_PARSER request and shared afterwards.
    */
   private static volatile MessageParser<StructMessage> PARSER;
   /**
    * Starts as the shared empty map, which stays immutable until getMutableFields replaces it with
    * a copy.
    */
   private MapFieldLite<String, FieldValue> fields_;

   static {
      StructMessage defaultInstance = new StructMessage();
      DEFAULT_INSTANCE = defaultInstance;
      // Registration lets the runtime find the default instance by class when parsing and creating
      // builders.
      GeneratedMessageLite.registerDefaultInstance(StructMessage.class, defaultInstance);
   }

   private StructMessage() {
      this.fields_ = MapFieldLite.emptyMapField();
   }

   private MapFieldLite<String, FieldValue> getMutableFields() {
      if (!this.fields_.isMutable()) {
         // The copy happens at most once per instance; after that the same mutable map is returned
         // and written in place.
         this.fields_ = this.fields_.mutableCopy();
      }

      return this.fields_;
   }

   public static StructMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static StructMessage.Builder newBuilder() {
      return (StructMessage.Builder)DEFAULT_INSTANCE.createBuilder();
   }

   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new StructMessage();
      case NEW_BUILDER:
         return new StructMessage.Builder();
      case BUILD_MESSAGE_INFO:
         // Field name and map entry defaults the runtime uses to describe the wire layout of field
         // 1.
         Object[] objects = new Object[]{"fields_", StructMessage.FieldDefaults.DEFAULT};
         return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", objects);
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER:
         MessageParser parser = PARSER;
         if (parser == null) {
            synchronized (StructMessage.class) {
               parser = PARSER;
               // Rechecked under the lock so concurrent first calls create a single parser.
               if (parser == null) {
                  parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                  PARSER = parser;
               }
            }
         }

         return parser;
      case GET_MEMOIZED_IS_INITIALIZED:
         // Always 1: the message's only field is a map and cannot be required, so the message
         // always counts as initialized.
         return (byte)1;
      case SET_MEMOIZED_IS_INITIALIZED:
         return null;
      default:
         throw new UnsupportedOperationException();
      }
   }

   public Map<String, FieldValue> getFieldsMap() {
      return Collections.unmodifiableMap(this.getFields());
   }

   public FieldValue getField(String key) {
      // Dereferencing key makes a null key throw NullPointerException; the other key methods use
      // the same check.
      key.getClass();
      Map map = this.getFields();
      if (map.containsKey(key)) {
         return (FieldValue)map.get(key);
      } else {
         // Unlike getFieldOrDefault, an absent key is an error here.
         throw new IllegalArgumentException();
      }
   }

   public FieldValue getFieldOrDefault(String key, FieldValue defaultValue) {
      key.getClass();
      Map map = this.getFields();
      return map.containsKey(key) ? (FieldValue)map.get(key) : defaultValue;
   }

   private Map<String, FieldValue> mutableFields() {
      return this.getMutableFields();
   }

   private MapFieldLite<String, FieldValue> getFields() {
      return this.fields_;
   }

   public int getFieldsCount() {
      return this.getFields().size();
   }

   private static final class FieldDefaults {
      /**
       * Describes map entries to the runtime as STRING keys and MESSAGE values, with FieldValue's
       * default instance as the value default.
       */
      static final MapEntryLite<String, FieldValue> DEFAULT = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, FieldValue.getDefaultInstance());

      private FieldDefaults() {
      }
   }

   public static final class Builder extends GeneratedMessageLite.Builder<StructMessage, StructMessage.Builder> implements StructMessageOrBuilder {
      public StructMessage.Builder removeField(String key) {
         key.getClass();
         // Must come before mutableFields so the edit lands on an instance owned by this builder,
         // not on a message already built.
         this.copyOnWrite();
         ((StructMessage)this.instance).mutableFields().remove(key);
         return this;
      }

      public boolean containsField(String key) {
         key.getClass();
         return ((StructMessage)this.instance).getFieldsMap().containsKey(key);
      }

      /**
       * Each entry overwrites any value already stored under the same key.
       */
      public StructMessage.Builder putAllFields(Map<String, FieldValue> values) {
         this.copyOnWrite();
         ((StructMessage)this.instance).mutableFields().putAll(values);
         return this;
      }

      /**
       * Replaces any value already stored under key; a null key or value throws
       * NullPointerException.
       */
      public StructMessage.Builder putField(String key, FieldValue value) {
         key.getClass();
         value.getClass();
         this.copyOnWrite();
         ((StructMessage)this.instance).mutableFields().put(key, value);
         return this;
      }

      private Builder() {
         // Starts from the shared default instance; copyOnWrite makes a private copy before the
         // first change.
         super(StructMessage.DEFAULT_INSTANCE);
      }
   }
}
