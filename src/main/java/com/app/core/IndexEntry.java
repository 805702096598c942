/*
 * Immutable value that holds an index id, a document key and two byte arrays, exposed through the
 * CertId accessors. getVersion returns the id, getAlgorithm returns the key, getHash returns the
 * first array and getKey returns the second. The constructor rejects a null key or a null array.
 * equals and hashCode compare array contents rather than references, so two entries built from
 * equal bytes match.
 */
package com.app.core;

import java.util.Arrays;

final class IndexEntry extends CertId {
    private final int indexId;
    private final DocumentKey documentKey;
    private final byte[] arrayValue;
    private final byte[] directionalValue;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof CertId) {
            CertId that = (CertId) obj;
            // Compares against any CertId by mapping its accessors onto these fields; when the
            // other object is an IndexEntry, its arrays are read directly.
            return this.indexId == that.getVersion() && this.documentKey.equals(that.getAlgorithm()) && Arrays.equals(this.arrayValue, that instanceof IndexEntry ? ((IndexEntry) that).arrayValue : that.getHash()) && Arrays.equals(this.directionalValue, that instanceof IndexEntry ? ((IndexEntry) that).directionalValue : that.getKey());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds each field in with XOR and the multiplier 1000003, using content hashes for the
        // arrays so that the result agrees with equals.
        return ((((((this.indexId ^ 1000003) * 1000003) ^ this.documentKey.hashCode()) * 1000003) ^ Arrays.hashCode(this.arrayValue)) * 1000003) ^ Arrays.hashCode(this.directionalValue);
    }

    public String toString() {
        return "IndexEntry{indexId=" + this.indexId + ", documentKey=" + this.documentKey + ", arrayValue=" + Arrays.toString(this.arrayValue) + ", directionalValue=" + Arrays.toString(this.directionalValue) + "}";
    }

    IndexEntry(int indexId, DocumentKey documentKey, byte[] arrayValue, byte[] directionalValue) {
        this.indexId = indexId;
        // The checks run in order (key, then first array, then second array), so the first null
        // found names the exception.
        if (documentKey != null) {
            this.documentKey = documentKey;
            if (arrayValue != null) {
                this.arrayValue = arrayValue;
                if (directionalValue != null) {
                    this.directionalValue = directionalValue;
                    return;
                }
                throw new NullPointerException("Null directionalValue");
            }
            throw new NullPointerException("Null arrayValue");
        }
        throw new NullPointerException("Null documentKey");
    }

    @Override
    public byte[] getHash() {
        return this.arrayValue;
    }

    @Override
    public byte[] getKey() {
        return this.directionalValue;
    }

    @Override
    public DocumentKey getAlgorithm() {
        return this.documentKey;
    }

    @Override
    public int getVersion() {
        return this.indexId;
    }
}
