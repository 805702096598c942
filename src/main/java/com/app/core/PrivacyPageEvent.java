package com.app.core;

/**
 * Immutable event wrapping one ParsingEntity, checked non-null with
 * Intrinsics.checkNotNullParameter before it is stored. Equality, hashing and the text form all
 * come only from that entity, so two events holding equal entities are interchangeable.
 */
public final class PrivacyPageEvent {
    private final ParsingEntity parsingEntity;

    public PrivacyPageEvent(ParsingEntity parsingEntity) {
        Intrinsics.checkNotNullParameter(parsingEntity, "parsingEntity");
        this.parsingEntity = parsingEntity;
    }

    public final ParsingEntity getParsingEntity() {
        return this.parsingEntity;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PrivacyPageEvent)) {
            return false;
        }
        return Intrinsics.areEqual(this.parsingEntity, ((PrivacyPageEvent) obj).parsingEntity);
    }

    @Override
    public int hashCode() {
        // Calls hashCode on the field directly, so it assumes the field is non-null.
        return this.parsingEntity.hashCode();
    }

    @Override
    public String toString() {
        return "PrivacyPageEvent(parsingEntity=" + this.parsingEntity + ")";
    }
}
