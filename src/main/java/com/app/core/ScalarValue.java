/*
 * Scalar JSON element that stores a single String, Number or Boolean in one field. Every
 * constructor goes through setValue, which turns a Character into a one-character String and
 * checks that other values are of a supported type. The getters convert between forms, parsing the
 * string form when the value is not numeric. equals and hashCode compare integral numbers by long
 * value and other numbers by double value, so Integer 5 equals Long 5 and both hash alike.
 */
package com.app.core;

import java.math.BigInteger;

public final class ScalarValue extends JsonElement {
  private static final Class<?>[] SCALAR_TYPES;

  private Object value;

  public ScalarValue(Boolean boolean1) {
    setValue(boolean1);
  }

  /**
   * Strings pass directly, and other values pass if their class is assignable to one of the listed
   * types. A runtime class is never a primitive class, so only the boxed entries can match, and a
   * null argument throws at getClass.
   */
  private static boolean isSupportedType(Object object) {
    if (object instanceof String) {
      return true;
    }
    Class<?> clazz = object.getClass();
    for (Class<?> cls : SCALAR_TYPES) {
      if (cls.isAssignableFrom(clazz)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Only BigInteger, Long, Integer, Short and Byte count as integral; Float, Double and other
   * Number types fall to the double comparison.
   */
  private static boolean isIntegral(ScalarValue scalarValue) {
    Object obj = scalarValue.value;
    if (obj instanceof Number) {
      Number number = (Number) obj;
      return (number instanceof BigInteger || number instanceof Long || number instanceof Integer || number instanceof Short || number instanceof Byte);
    }
    return false;
  }

  @Override
  public String getAsString() {
    if (isNumber()) {
      return getAsNumber().toString();
    } else if (isBoolean()) {
      return getBoolean().toString();
    } else {
      return (String) value;
    }
  }

  public int getAsInt() {
    // A non-number is parsed from its string form, so a Boolean value or a non-numeric string
    // throws NumberFormatException.
    return isNumber() ? getAsNumber().intValue() : Integer.parseInt(getAsString());
  }

  public double getAsDouble() {
    return isNumber() ? getAsNumber().doubleValue() : Double.parseDouble(getAsString());
  }

  public long getAsLong() {
    return isNumber() ? getAsNumber().longValue() : Long.parseLong(getAsString());
  }

  public boolean getAsBoolean() {
    if (isBoolean()) {
      return getBoolean();
    }
    // Boolean.parseBoolean yields true only for "true" in any letter case, so any other string
    // gives false.
    return Boolean.parseBoolean(getAsString());
  }

  public Number getAsNumber() {
    // A string value is wrapped in a LenientNumber here rather than parsed on the spot.
    return value instanceof String
        ? new LenientNumber((String) value)
        : (Number) value;
  }

  public boolean isBoolean() {
    return value instanceof Boolean;
  }

  public boolean isNumber() {
    return value instanceof Number;
  }

  Boolean getBoolean() {
    return (Boolean) value;
  }

  public boolean isString() {
    return value instanceof String;
  }

  public ScalarValue(Number number) {
    setValue(number);
  }

  public ScalarValue(String string) {
    setValue(string);
  }

  void setValue(Object value) {
    if (value instanceof Character) {
      char c = ((Character) value).charValue();
      this.value = String.valueOf(c);
      return;
    }
    // Characters were already converted above, so anything reaching this check must be a Number or
    // pass isSupportedType.
    Checks.checkArgument(value instanceof Number || isSupportedType(value));
    this.value = value;
  }

  @Override
  public boolean equals(Object object) {
    double j1;
    double d1;
    if (this == object) {
      return true;
    } else if (object != null && ScalarValue.class == object.getClass()) {
      ScalarValue primitive = (ScalarValue) object;
      if (value == null) {
        return primitive.value == null;
      } else if (isIntegral(this) && isIntegral(primitive)) {
        // Integral values of different boxed types compare equal when their long values match.
        return getAsNumber().longValue() == primitive.getAsNumber().longValue();
      } else if (value instanceof Number && primitive.value instanceof Number) {
        d1 = getAsNumber().doubleValue();
        j1 = primitive.getAsNumber().doubleValue();
        // Returns false only when the doubles differ and are not both NaN, so two NaN values count
        // as equal here, unlike with ==.
        if (d1 != j1 && (!Double.isNaN(d1) || !Double.isNaN(j1))) {
          return false;
        }
        return true;

      } else {
        return value.equals(primitive.value);
      }
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    if (value == null) {
      return 31;
    } else if (isIntegral(this)) {
      long d1 = getAsNumber().longValue();
      // XOR-folding the high and low 32 bits matches Long.hashCode, so integral values that are
      // equal under equals also hash alike.
      return (int) (d1 ^ (d1 >>> 32));
    } else if (value instanceof Number) {
      // Non-integral numbers hash through their double bit pattern, in step with the double
      // comparison in equals.
      long d1 = Double.doubleToLongBits(getAsNumber().doubleValue());
      return (int) (d1 ^ (d1 >>> 32));
    } else {
      return value.hashCode();
    }
  }

  static {
    SCALAR_TYPES = new Class[]{
        int.class, long.class, short.class, float.class, double.class, byte.class, boolean.class, char.class,
        Integer.class, Long.class, Short.class, Float.class, Double.class, Byte.class, Boolean.class, Character.class
    };
  }
}
