/*
 * Declares conversions from TaggedRecord to TaggedRecord and from BatchPayload to BatchResult.
 */
package com.app.core;

public interface Mapper {
    public TaggedRecord transform(TaggedRecord in);

    BatchResult convert(BatchPayload payload);
}
