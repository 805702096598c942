/*
 * Describes one parameter value assigned by a rollout variant, with conversions from JSON and to a
 * report record. create is the single factory, used by fromJson too; it caps the value's length
 * before storing all five fields in an ExperimentVariantValue. toProto copies the five fields into
 * a nested SessionReport VariantAssignment, with key and value inside VariantInfo.
 */
package com.app.core;

import org.json.JSONException;
import org.json.JSONObject;

/** Represents a unique experiment payload. */
public abstract class ExperimentVariant {

  public static final PayloadEncoder parser =
      new PayloadEncoderBuilder().configureWith(ExperimentVariantEncoderConfig.CONFIG).build();

  // Truncate payload, if payload size is getting larger than allowed size.
  private static String truncate(String parameterValue) {
    // Values longer than 256 chars keep only their first 256; a 300-char value loses its last 44,
    // while a value of 256 or fewer passes through unchanged.
    if (parameterValue.length() > 256) {
      return parameterValue.substring(0, 256);
    }
    return parameterValue;
  }

  public static ExperimentVariant create(
      String rolloutId,
      String key,
      String value,
      String variantId,
      long templateVersion) {
    return new ExperimentVariantValue(
        rolloutId, key, truncate(value), variantId, templateVersion);
  }

  public abstract String getRolloutId();

  public abstract String getParameterKey();

  public abstract String getParameterValue();

  public abstract String getVariantId();

  public abstract long getTemplateVersion();

  public SessionReport.Session.Event.VariantAssignment toProto() {
    return SessionReport.Session.Event.VariantAssignment.builder()
        .setVariantInfo(
            SessionReport.Session.Event.VariantAssignment.VariantInfo.builder()
                .setParameterKey(getParameterKey())
                .setParameterValue(getParameterValue())
                .build())
        .setRolloutId(getRolloutId())
        .setVariantId(getVariantId())
        .setTemplateVersion(getTemplateVersion())
        .build();
  }

  /**
   * Reads the five fields by their exact JSON keys. A missing key, or a templateVersion not
   * convertible to long, makes JSONObject throw JSONException. The value is truncated through
   * create.
   */
  static ExperimentVariant fromJson(String jsonString) throws JSONException {
    JSONObject json = new JSONObject(jsonString);
    return ExperimentVariant.create(
        json.getString("rolloutId"),
        json.getString("parameterKey"),
        json.getString("parameterValue"),
        json.getString("variantId"),
        json.getLong("templateVersion"));
  }
}
