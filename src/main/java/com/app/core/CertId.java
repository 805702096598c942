/*
 * Orders identifiers by version, then algorithm, then hash bytes, then key bytes, and consults
 * each step only when all earlier ones tie. create returns an IndexEntry that supplies the four
 * getters.
 */
package com.app.core;

public abstract class CertId implements Comparable<CertId> {

    @Override
    public int compareTo(CertId other) {
        int versionDiff = Integer.compare(getVersion(), other.getVersion());
        if (versionDiff != 0) {
            return versionDiff;
        }

        // Uses DocumentKey's own ordering, so getAlgorithm must be non-null on the receiver or
        // compareTo throws NullPointerException.
        int algorithmDiff = getAlgorithm().compareTo(other.getAlgorithm());
        if (algorithmDiff != 0) {
            return algorithmDiff;
        }

        int hashDiff = Comparators.compareBytes(getHash(), other.getHash());
        if (hashDiff != 0) {
            return hashDiff;
        }

        return Comparators.compareBytes(getKey(), other.getKey());
    }

    public abstract int getVersion();

    public abstract DocumentKey getAlgorithm();

    public abstract byte[] getHash();

    public abstract byte[] getKey();

    public static CertId create(
            int version,
            DocumentKey algorithm,
            byte[] hash,
            byte[] key) {
        return new IndexEntry(version, algorithm, hash, key);
    }
}
