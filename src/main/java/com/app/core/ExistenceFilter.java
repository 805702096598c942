/*
 * Value holder pairing a count with a BloomFilter of unchanged names, exposed through getters and
 * rendered by toString.
 */
package com.app.core;

public final class ExistenceFilter {
    private final int count;
    /**
     * Not final, but nothing in this class reassigns it after the constructor.
     */
    private BloomFilter unchangedNames;

    public ExistenceFilter(int count, BloomFilter unchangedNames) {
        this.count = count;
        this.unchangedNames = unchangedNames;
    }

    public int getCount() {
        return count;
    }

    public BloomFilter getUnchangedNames() {
        return unchangedNames;
    }

    @Override
    public String toString() {
        return "ExistenceFilter{" +
                "count=" + count +
                ", unchangedNames=" + unchangedNames +
                '}';
    }
}
