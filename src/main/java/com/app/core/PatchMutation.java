/*
 * Applies a partial update to a document: only the fields named in the mask are copied from the
 * stored value, then field transform results are written over them. For the local view, a failed
 * precondition leaves the document and mask untouched. Otherwise the document keeps its version,
 * is marked as having local mutations, and the returned mask grows by this mutation's paths. For a
 * remote result, a failed precondition turns the document into an unknown document at the result's
 * version. Otherwise the document takes that version and is marked as committed.
 */
package com.app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class PatchMutation extends Mutation {
    private final ObjectValue value;
    private final FieldMask mask;

    public PatchMutation(DocumentKey key, ObjectValue value, FieldMask mask, Precondition2 precondition) {
        // No field transforms means an empty list, so collectKeys and the transform steps add
        // nothing.
        this(key, value, mask, precondition, new ArrayList());
    }

    /**
     * Lists the paths touched by transforms so the local mask also covers fields that were not in
     * the patch value.
     */
    private List<FieldPath> collectKeys() {
        List<FieldPath> list = new ArrayList<>();
        for (FieldTransform transform : getFieldTransforms()) {
            list.add(transform.getFieldPath());
        }
        return list;
    }

    private Map<FieldPath, Value> buildValueMap() {
        Map<FieldPath, Value> map = new HashMap<>();
        for (FieldPath path : mask.getMask()) {
            // An empty path would mean the whole document, so it is skipped rather than copied.
            if (!path.isEmpty()) {
                map.put(path, value.get(path));
            }
        }
        return map;
    }

    @Override // com.app.core.Mutation
    public FieldMask applyToLocalView(MutableDocument document, FieldMask currentMask, Timestamp serverTime) {
        checkKey(document);
        if (!getPrecondition().isValidFor(document)) {
            return currentMask;
        }
        Map<FieldPath, Value> map = localTransformValues(serverTime, document);
        Map<FieldPath, Value> map1 = buildValueMap();
        ObjectValue objectValue = document.getData();
        objectValue.setAll(map1);
        // Transform values are set after the masked values, so a path present in both ends with
        // the transform result.
        objectValue.setAll(map);
        // The version is left as it was; only the flags say this data has not been committed.
        document.setFoundDocument(document.getVersion(), document.getData()).setHasLocalMutations();
        // A null mask stays null and is not widened.
        if (currentMask == null) {
            return null;
        }
        // Example: a current mask {a} with patch mask {b} and a transform on c returns {a, b, c}.
        HashSet set = new HashSet<>(currentMask.getMask());
        set.addAll(mask.getMask());
        set.addAll(collectKeys());
        return FieldMask.fromSet(set);
    }

    @Override // com.app.core.Mutation
    public void applyToRemoteDocument(MutableDocument document, PageSet pageSet) {
        checkKey(document);
        if (!getPrecondition().isValidFor(document)) {
            // The document's contents are not known, so it is recorded as unknown at the version
            // from the page set.
            document.setUnknownDocument(pageSet.getSource());
            return;
        }
        Map<FieldPath, Value> map = serverTransformValues(document, pageSet.getPages());
        ObjectValue objectValue = document.getData();
        objectValue.setAll(buildValueMap());
        objectValue.setAll(map);
        document.setFoundDocument(pageSet.getSource(), document.getData()).setHasCommittedMutations();
    }

    @Override // com.app.core.Mutation
    public boolean equals(Object o) {
        boolean z = true;
        if (this == o) {
            return true;
        }
        if (o == null || PatchMutation.class != o.getClass()) {
            return false;
        }
        PatchMutation other = (PatchMutation) o;
        // Equality checks canEqual, the value and the field transforms; the mask is not compared.
        return !canEqual(other) || !value.equals(other.value) || !getFieldTransforms().equals(other.getFieldTransforms()) ? false : z;
    }

    @Override // com.app.core.Mutation
    public int hashCode() {
        return baseHashCode() * 31 + value.hashCode();
    }

    @Override // com.app.core.Mutation
    public String toString() {
        return "PatchMutation{" + baseToString() + ", mask=" + mask + ", value=" + value + "}";
    }

    public PatchMutation(DocumentKey key, ObjectValue value, FieldMask mask, Precondition2 precondition, List<FieldTransform> list) {
        super(key, precondition, list);
        this.value = value;
        this.mask = mask;
    }

    @Override // com.app.core.Mutation
    public FieldMask getFieldMask() {
        return this.mask;
    }

    public ObjectValue getValue() {
        return this.value;
    }
}
