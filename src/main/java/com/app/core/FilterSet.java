/*
 * Accumulates a deduplicated set of field paths and an ordered list of field transforms. It then
 * turns them into queries: masked by the collected paths, by a caller-supplied mask, or unmasked.
 */
package com.app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Collects field paths and field transforms and builds {@link FilterQuery} instances from them.
 */
public class FilterSet {

    final UpdateKind owner;

    /**
     * HashSet drops repeated paths; entries keeps insertion order and allows duplicates.
     */
    private final Set<FieldPath> keys;
    private final ArrayList<FieldTransform> entries;

    public FilterSet(UpdateKind owner) {
        this.owner = owner;
        this.keys = new HashSet<>();
        this.entries = new ArrayList<>();
    }

    /**
     * True when isPrefixOf holds against any collected key or any transform's path. Both
     * collections empty gives false.
     */
    public boolean matchesAny(FieldPath fieldPath) {
        for (FieldPath key : keys) {
            if (fieldPath.isPrefixOf(key)) return true;
        }
        for (FieldTransform transform : entries) {
            if (fieldPath.isPrefixOf(transform.getFieldPath())) return true;
        }
        return false;
    }

    /** Creates a filter query from the collected keys and entries */
    public FilterQuery createQuery(ObjectValue objectValue) {
        // unmodifiableList is a view, so entries added after this call still appear in the
        // returned query.
        return new FilterQuery(objectValue, FieldMask.fromSet(keys), Collections.unmodifiableList(entries));
    }

    public FilterQuery createFilteredQuery(ObjectValue objectValue, FieldMask FieldMask) {
        // Builds a separate list holding only the transforms whose path the mask covers, so later
        // additions don't reach this query.
        List<FieldTransform> filteredEntries = new ArrayList<>();
        for (FieldTransform transform : entries) {
            if (FieldMask.covers(transform.getFieldPath())) {
                filteredEntries.add(transform);
            }
        }
        return new FilterQuery(objectValue, FieldMask, Collections.unmodifiableList(filteredEntries));
    }

    /**
     * Creates a query with no Field Mask.
     */
    public FilterQuery createQueryAll(ObjectValue objectValue) {
        return new FilterQuery(objectValue, null, Collections.unmodifiableList(entries));
    }

    /** Internal mutation methods */

    void addKey(FieldPath fieldPath) {
        keys.add(fieldPath);
    }

    void addEntry(FieldPath target, Composer transform) {
        entries.add(new FieldTransform(target, transform));
    }

    public FilterCursor newCursor() {
        // A cursor starts at the empty path with the flag false.
        return new FilterCursor(this, FieldPath.EMPTY_PATH, false);
    }

    public List<FieldTransform> getEntries() {
        return entries;
    }

}
