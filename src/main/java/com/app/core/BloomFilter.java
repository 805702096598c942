/*
 * Protobuf-lite message carrying a BitArray in field 1 and an int hash count in field 2. The
 * protobuf runtime does all of its creation, parsing and building by calling dynamicMethod, which
 * hands back the single default instance, a lazily made parser, a new builder or a fresh mutable
 * instance. The default instance is created and registered once, when the class is initialised.
 */
package com.app.core;

import com.google.protobuf.GeneratedMessageLite;

public final class BloomFilter extends GeneratedMessageLite<BloomFilter, BloomFilter.Builder> implements MessageLiteOrBuilder {
  private static final BloomFilter DEFAULT_INSTANCE;
  public static final int BITS_FIELD_NUMBER = 1;
  public static final int HASH_COUNT_FIELD_NUMBER = 2;
  private static volatile Parser<BloomFilter> PARSER;
  /**
   * Null means the bits field is unset, which is what hasBits checks.
   */
  private BitArray bits_;
  private int hashCount_;
  private BloomFilter() {
  }

  public boolean hasBits() {
    return bits_ != null;
  }

  public BitArray getBits() {
    BitArray bitArray = bits_;
    if (bitArray != null) {
      return bitArray;
    }
    // Unset bits read as BitArray's default instance, so callers never receive null.
    return BitArray.getDefaultInstance();
  }

  public int getHashCount() {
    return hashCount_;
  }

  public static BloomFilter getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder extends GeneratedMessageLite.Builder<BloomFilter, Builder> implements MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

  static {
    // Registering the default instance lets the protobuf runtime look it up by class.
    BloomFilter defInstance = new BloomFilter();
    DEFAULT_INSTANCE = defInstance;
    GeneratedMessageLite.registerDefaultInstance(BloomFilter.class, DEFAULT_INSTANCE);
  }

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object input, Object arg1) {
    switch (method) {
      default:
        throw new UnsupportedOperationException();
      case SET_MEMOIZED_IS_INITIALIZED:
        return null;
      case GET_MEMOIZED_IS_INITIALIZED:
        // No required fields are checked, so every instance reports itself as initialised, and the
        // memoize request above is ignored.
        return (byte) 1;
      case GET_PARSER:
        {
          // Double-checked locking on the volatile field makes concurrent first calls share one
          // parser.
          if (PARSER == null) {
            synchronized (BloomFilter.class) {
              if (PARSER == null) {
                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<BloomFilter>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case BUILD_MESSAGE_INFO:
        {
          String names = "";
          // These field names are handed to the runtime together with the message info string and
          // must match the declared fields.
          Object[] objArray = new Object[]{"bits_", "hashCount_"};
          return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, names, objArray);
        }
      case NEW_BUILDER:
        return new BloomFilter.Builder();
      case NEW_MUTABLE_INSTANCE:
        return new BloomFilter();
    }
  }
}
