/*
 * Holds ten string constants, each computed once when the class is initialized by passing a
 * literal through StringDecoder.decode, so decoding never repeats on later reads. The public
 * static getters only return these cached values and do no work of their own. Each of the ten
 * fields has exactly one getter, though the getters are declared in a different order from the
 * fields.
 */
package com.app.core;

public final class ApiKeys {

  /**
   * Static final initializers run in declaration order during class initialization, so a failure
   * in StringDecoder.decode here would surface as an error the first time ApiKeys is touched.
   */
  private static final String firstKey = StringDecoder.decode("");

  private static final String secondKey = StringDecoder.decode("");

  private static final String thirdKey = StringDecoder.decode("");

  private static final String fourthKey = StringDecoder.decode("");

  private static final String fifthKey = StringDecoder.decode("");

  private static final String sixthKey = StringDecoder.decode("");

  private static final String seventhKey = StringDecoder.decode("");

  private static final String eighthKey = StringDecoder.decode("");

  private static final String ninthKey = StringDecoder.decode("");

  private static final String tenthKey = StringDecoder.decode("");

  public static final String getFirstKey() {
    return firstKey;
  }

  public static final String getFourthKey() {
    return fourthKey;
  }

  public static final String getTenthKey() {
    return tenthKey;
  }

  public static final String getEighthKey() {
    return eighthKey;
  }

  public static final String getNinthKey() {
    return ninthKey;
  }

  public static final String getSixthKey() {
    return sixthKey;
  }

  public static final String getFifthKey() {
    return fifthKey;
  }

  public static final String getSeventhKey() {
    return seventhKey;
  }

  public static final String getThirdKey() {
    return thirdKey;
  }

  public static final String getSecondKey() {
    return secondKey;
  }
}
