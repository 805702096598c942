/*
 * In-memory cache of mutations keyed by DocumentKey, each stored as a CacheEntry tagged with a
 * group id. entries holds the data in key order, and groupKeys records which keys each group owns.
 * put keeps the two in step so that removeGroup can drop a whole group at once. getRecent returns
 * the entries of one collection from groups above a threshold, lowest group first.
 */
package com.app.core;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;

public class MemoryCache implements Cache {

    private final TreeMap<DocumentKey, CacheEntry> entries;
    private final Map<Integer, Set<DocumentKey>> groupKeys;


    public MemoryCache() {
        entries = new TreeMap<>();
        groupKeys = new HashMap<>();
    }


    private void put(int groupId, Mutation Mutation) {
        CacheEntry oldEntry = entries.get(Mutation.getKey());
        if (oldEntry != null) {
            // A re-put key leaves its old group's set, so removeGroup on that group cannot delete
            // the new entry; the old set may be left empty.
            groupKeys.get(oldEntry.getGroupId()).remove(Mutation.getKey());
        }
        entries.put(Mutation.getKey(), CacheEntry.create(groupId, Mutation));
        if (groupKeys.get(groupId) == null) {
            groupKeys.put(groupId, new HashSet<DocumentKey>());
        }
        groupKeys.get(groupId).add(Mutation.getKey());
    }

    @Override
    public Map<DocumentKey, CacheEntry> getAll(SortedSet<DocumentKey> keys) {
        Map<DocumentKey, CacheEntry> results = new HashMap<>();
        // Missing keys are left out, and the HashMap result does not keep the sorted order.
        for (DocumentKey key : keys) {
            CacheEntry entry = entries.get(key);
            if (entry == null) {
                continue;
            }
            results.put(key, entry);
        }
        return results;
    }

    @Override
    public void removeGroup(int groupId) {
        if (groupKeys.containsKey(groupId)) {
            Set<DocumentKey> keys = groupKeys.get(groupId);
            groupKeys.remove(groupId);
            for (DocumentKey key : keys) {
                entries.remove(key);
            }
        }
    }

    @Override
    public void putAll(int groupId, Map<DocumentKey, Mutation> entries) {
        // This loop iterates the parameter, which shadows the entries field; put still writes to
        // the field.
        for (Map.Entry<DocumentKey, Mutation> entry : entries.entrySet()) {
            put(groupId, Preconditions.checkNotNullFormatted(entry.getValue(), "null value for key: %s", entry.getKey()));
        }
    }

    @Override
    public Map<DocumentKey, CacheEntry> getRecent(String collection, int thresholdGroupId, int limit) {
        Map<DocumentKey, CacheEntry> persisted = new HashMap<>();
        TreeMap<Integer, Map<DocumentKey, CacheEntry>> entryRecent = new TreeMap<>();
        for (CacheEntry entry : this.entries.values()) {
            DocumentKey key = entry.getKey();
            if (!entry.getKey().getPath().equals(collection)) {
                continue;
            }
            int batchID = entry.getGroupId();
            if (batchID <= thresholdGroupId) {
                continue;
            }
            Map<DocumentKey, CacheEntry> current = entryRecent.get(batchID);
            if (current == null) {
                current = new HashMap<>();
                entryRecent.put(batchID, current);
            }
            current.put(key, entry);
        }

        // Whole groups are added in ascending id until the limit is reached, so the result can
        // exceed it: with limit 2 and a first group of 3 entries, all 3 are returned. A limit of 0
        // still returns the first group.
        for (Map<DocumentKey, CacheEntry> item : entryRecent.values()) {
            persisted.putAll(item);
            if (persisted.size() >= limit) {
                break;
            }
        }
        return persisted;
    }
}
