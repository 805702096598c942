/*
 * Serializes objects into the protobuf wire format on an OutputStream, choosing a varint,
 * fixed-width or length-delimited writer from each value's runtime type. The EncoderContext add
 * methods skip default values. Nested messages go through writeMessage, which first encodes the
 * value into a counting stream to learn its length, then encodes it again for real. Because
 * measureLength temporarily swaps the shared output field, nested encoders must write only through
 * this context. Maps become repeated entry messages with key tag 1 and value tag 2.
 */
package com.app.core;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Map;

final class ProtobufEncoder implements EncoderContext {
  private static final Charset UTF_8 = Charset.forName("UTF-8");
  private static final FieldDescriptor KEY_DESCRIPTOR =
      FieldDescriptor.builder("key")
          .withProperty(ProtobufConfig.builder().tag(1).build())
          .build();
  private static final FieldDescriptor VALUE_DESCRIPTOR =
      FieldDescriptor.builder("value")
          .withProperty(ProtobufConfig.builder().tag(2).build())
          .build();
  /**
   * Encodes one map entry as a small message whose key and value go through add, so a zero or
   * empty key or value is omitted inside the entry.
   */
  private static final ObjectEncoder<Map.Entry<Object, Object>> MAP_ENTRY_WRITER =
      (obj, ctx) -> {
        ProtobufEncoder.encodeMapEntry(obj, ctx);
      };

  /**
   * Not final because measureLength points it at a counting sink while sizing a nested message,
   * then restores it.
   */
  private OutputStream output;
  private final ObjectEncoder<Object> fallbackEncoder;
  private final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
  private final Map<Class<?>, ValueEncoder<?>> valueEncoders;
  /**
   * Shared adapter handed to value encoders; writeObjectValue resets its field and skip flag
   * before each use.
   */
  private final FieldContext contextEncoder = new FieldContext(this);

  ProtobufEncoder(
      OutputStream output,
      Map<Class<?>, ObjectEncoder<?>> objectEncoders,
      Map<Class<?>, ValueEncoder<?>> valueEncoders,
      ObjectEncoder<Object> fallbackEncoder) {
    this.output = output;
    this.objectEncoders = objectEncoders;
    this.valueEncoders = valueEncoders;
    this.fallbackEncoder = fallbackEncoder;
  }

  /**
   * Writes a length-delimited field: the key is the tag shifted left three with wire type 2 (tag 3
   * gives 26), then the byte length as a varint, then the body, so the value is encoded twice.
   */
  private <T> ProtobufEncoder writeMessage(
      ObjectEncoder<T> encoder, FieldDescriptor field, T value, boolean skipDefault)
      throws IOException {
    long length = measureLength(encoder, value);
    if (skipDefault && length == 0) {
      return this;
    }
    writeVarint32((getFieldTag(field) << 3) | 2);
    writeVarint64(length);
    encoder.encode(value, this);
    return this;
  }

  /**
   * Runs the encoder against a LengthCountingStream to count bytes without emitting them; the
   * finally block restores the real stream even if encoding throws.
   */
  private <T> long measureLength(ObjectEncoder<T> encoder, T value) throws IOException {
    try (LengthCountingStream sink = new LengthCountingStream()) {
      OutputStream realOutput = output;
      output = sink;
      try {
        encoder.encode(value, this);
      } finally {
        output = realOutput;
      }
      return sink.getLength();
    }
  }

  private <T> ProtobufEncoder writeObjectValue(
      ValueEncoder<T> encoder, FieldDescriptor field, T value, boolean skipDefault)
      throws IOException {
    contextEncoder.setField(field, skipDefault);
    encoder.encode(value, contextEncoder);

    return this;
  }

  /**
   * Emits seven bits per byte, low group first, with the high bit marking continuation, so 300
   * becomes 0xAC 0x02; the unsigned shift makes a negative int end after five bytes.
   */
  private void writeVarint32(int value) throws IOException {
    while ((value & ~0x7F) != 0L) {
      output.write((value & 0x7F) | 0x80);
      value >>>= 7;
    }
    output.write(value & 0x7F);
  }

  /**
   * Both this and getFieldTag throw EncodingException when the descriptor has no ProtobufField
   * property.
   */
  private static ProtobufField getProtobufConfig(FieldDescriptor field) {
    ProtobufField config = field.getProperty(ProtobufField.class);
    if (config == null) {
      throw new EncodingException("Field has no @Protobuf config");
    }

    return config;
  }

  private static int getFieldTag(FieldDescriptor field) {
    ProtobufField config = field.getProperty(ProtobufField.class);
    if (config == null) {
      throw new EncodingException("Field has no @Protobuf config");
    }

    return config.tag();
  }

  private static void encodeMapEntry(Map.Entry entry, EncoderContext context) throws IOException {
    context.add(KEY_DESCRIPTOR, entry.getKey());
    context.add(VALUE_DESCRIPTOR, entry.getValue());
  }

  /**
   * Same scheme for longs; a negative long takes ten bytes.
   */
  private void writeVarint64(long value) throws IOException {
    while ((value & ~0x7FL) != 0L) {
      output.write(((int) value & 0x7F) | 0x80);
      value >>>= 7;
    }
    output.write(((int) value) & 0x7F);
  }

  /**
   * Order matters: Double and Float are tested before the general Number case, which widens every
   * other number to long. Object encoders are looked up by exact class, so subclasses fall through
   * to value encoders, enums and finally the fallback encoder.
   */
  EncoderContext encodeValue(FieldDescriptor field, Object value, boolean skipDefault)
      throws IOException {
    // A null value writes nothing, whatever skipDefault says.
    if (value == null) {

      return this;
    }

    if (value instanceof CharSequence) {
      CharSequence str = (CharSequence) value;
      if (skipDefault && str.length() == 0) {
        return this;
      }

      writeVarint32((getFieldTag(field) << 3) | 2);
      byte[] bytes = str.toString().getBytes(UTF_8);
      writeVarint32(bytes.length);
      output.write(bytes);
      return this;
    }

    if (value instanceof Collection) {
      // Elements become repeated fields with the same tag and skipDefault off, so empty strings
      // and zeros in the list are kept.
      for (Object o : (Collection) value) {
        encodeValue(field, o, false);
      }

      return this;
    }

    if (value instanceof Map) {
      // Each entry becomes its own length-delimited message under the map's tag.
      for (Map.Entry entry : ((Map<Object, Object>) value).entrySet()) {
        writeMessage(MAP_ENTRY_WRITER, field, entry, false);
      }

      return this;
    }

    if (value instanceof Double) {
      return encodeDouble(field, (Double) value, skipDefault);
    }
    if (value instanceof Float) {
      return encodeFloat(field, (Float) value, skipDefault);
    }
    if (value instanceof Number) {
      return encodeLong(field, ((Number) value).longValue(), skipDefault);
    }
    if (value instanceof Boolean) {
      return encodeBoolean(field, (Boolean) value, skipDefault);
    }

    if (value instanceof byte[]) {
      byte[] bytes = (byte[]) value;
      if (skipDefault && bytes.length == 0) {
        return this;
      }

      writeVarint32((getFieldTag(field) << 3) | 2);
      writeVarint32(bytes.length);
      output.write(bytes);
      return this;
    }

    ObjectEncoder encoder = objectEncoders.get(value.getClass());
    if (encoder != null) {
      return writeMessage(encoder, field, value, skipDefault);
    }

    ValueEncoder valueEncoder = valueEncoders.get(value.getClass());
    if (valueEncoder != null) {
      return writeObjectValue(valueEncoder, field, value, skipDefault);
    }

    // Enums go through addInt, which always skips defaults, so a number or ordinal of 0 produces
    // no bytes.
    if (value instanceof ProtoEnum) {
      return addInt(field, ((ProtoEnum) value).getNumber());
    } else if (value instanceof Enum) {
      return addInt(field, ((Enum) value).ordinal());
    }
    return writeMessage(fallbackEncoder, field, value, skipDefault);
  }

  @Override
  public EncoderContext add(FieldDescriptor field, Object value) throws IOException {
    return encodeValue(field, value, true);
  }

  EncoderContext encodeDouble(FieldDescriptor field, double value, boolean skipDefault)
      throws IOException {
    // Since -0.0 == 0 is true, negative zero is also skipped; NaN never equals 0 and is written.
    if (skipDefault && value == 0) {
      return this;
    }

    // Wire type 1 marks eight little-endian bytes; floats below use wire type 5 with four.
    writeVarint32((getFieldTag(field) << 3) | 1);
    output.write(allocateLittleEndian(8).putDouble(value).array());
    return this;
  }

  @Override
  public EncoderContext addDouble(FieldDescriptor field, double value) throws IOException {
    return encodeDouble(field, value, true);
  }

  EncoderContext encodeFloat(FieldDescriptor field, float value, boolean skipDefault)
      throws IOException {
    if (skipDefault && value == 0) {
      return this;
    }

    writeVarint32((getFieldTag(field) << 3) | 5);
    output.write(allocateLittleEndian(4).putFloat(value).array());
    return this;
  }

  ProtobufEncoder encodeInt(FieldDescriptor field, int value, boolean skipDefault)
      throws IOException {
    if (skipDefault && value == 0) {
      return this;
    }

    ProtobufField config = getProtobufConfig(field);
    switch (config.intEncoding()) {
      case DEFAULT:
        writeVarint32(config.tag() << 3);
        writeVarint32(value);
        break;
      case SIGNED:
        writeVarint32(config.tag() << 3);
        // Zigzag maps -1 to 1, 1 to 2 and -2 to 3, keeping small negative numbers short.
        writeVarint32((value << 1) ^ (value >> 31)); // zigzag
        break;
      case FIXED:
        writeVarint32((config.tag() << 3) | 5);
        output.write(allocateLittleEndian(4).putInt(value).array());
        break;
      // Any other encoding writes nothing, not even the key.
      default:
        break;
    }

    return this;
  }

  @Override
  public ProtobufEncoder addInt(FieldDescriptor field, int value) throws IOException {
    return encodeInt(field, value, true);
  }

  ProtobufEncoder encodeLong(FieldDescriptor field, long value, boolean skipDefault)
      throws IOException {
    if (skipDefault && value == 0) {
      return this;
    }

    ProtobufField config = getProtobufConfig(field);
    switch (config.intEncoding()) {
      case DEFAULT:
        writeVarint32(config.tag() << 3);
        writeVarint64(value);
        break;
      case SIGNED:
        writeVarint32(config.tag() << 3);
        writeVarint64((value << 1) ^ (value >> 63)); // zigzag
        break;
      case FIXED:
        writeVarint32((config.tag() << 3) | 1);
        output.write(allocateLittleEndian(8).putLong(value).array());
        break;
      default:
        break;
    }

    return this;
  }

  @Override
  public ProtobufEncoder addLong(FieldDescriptor field, long value) throws IOException {
    return encodeLong(field, value, true);
  }

  ProtobufEncoder encodeBoolean(FieldDescriptor field, boolean value, boolean skipDefault)
      throws IOException {
    // True is written as 1; false becomes 0 and is omitted when skipDefault is set.
    return encodeInt(field, value ? 1 : 0, skipDefault);
  }

  @Override
  public ProtobufEncoder addBoolean(FieldDescriptor field, boolean value) throws IOException {
    return encodeBoolean(field, value, true);
  }

  /**
   * Writes a top-level message body with no key or length prefix; only objectEncoders are
   * consulted, and a missing one raises EncodingException.
   */
  ProtobufEncoder encodeUntagged(Object value) throws IOException {
    if (value == null) {
      return this;
    }
    ObjectEncoder encoder = objectEncoders.get(value.getClass());
    if (encoder == null) {
      throw new EncodingException("No encoder for " + value.getClass());
    }
    encoder.encode(value, this);
    return this;
  }

  private static ByteBuffer allocateLittleEndian(int size) {
    return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
  }
}
