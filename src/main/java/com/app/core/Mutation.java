package com.app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 表示对给定文档的写操作。
 */
public abstract class Mutation {

    private final DocumentKey key;
    private final Precondition2 precondition;
    private final List<FieldTransform> fieldTransforms;

    /**
     * With no transforms given, starts from an empty mutable list.
     */
    Mutation(DocumentKey key, Precondition2 precondition) {
        this(key, precondition, new ArrayList<>());
    }

    Mutation(DocumentKey key, Precondition2 precondition, List<FieldTransform> fieldTransforms) {
        this.key = key;
        this.precondition = precondition;
        this.fieldTransforms = fieldTransforms;
    }

    /**
     * Returns a new mutation for the document.
     * <p>
     * The mutation may be:
     * - null if the document has no local mutations or {@code changeMask} is empty.
     * - {@link DeleteMutation} if {@code changeMask} is null and the document is a no-document.
     * - {@link SetMutation} if {@code changeMask} is null otherwise.
     * - {@link PatchMutation} with the changed fields if {@code changeMask} is given.
     *
     * @param localMutationDocument is an original document that was accessible locally while
     *                              editing.
     * @param changeMask            is the only set of document field that were changed, or
     *                              {@code null} to take the whole document.
     * @return mutation for syncing the document.
     */
    public static Mutation create(MutableDocument localMutationDocument, FieldMask changeMask) {
        // No mutation when the document has no local edits or the given mask names no fields.
        if (!localMutationDocument.hasLocalMutations() ||
                (changeMask != null && changeMask.getMask().isEmpty())) {
            return null;
        }

        // A null mask means the whole document: a no-document becomes a delete, anything else a
        // full overwrite.
        if (changeMask == null) {
            if (localMutationDocument.isNoDocument()) {
                return new DeleteMutation(
                        localMutationDocument.getKey(), Precondition2.NONE);
            } else {
                return new SetMutation(localMutationDocument.getKey(),
                        localMutationDocument.getData(),
                        Precondition2.NONE);
            }
        } else {
            ObjectValue baseData = localMutationDocument.getData();
            ObjectValue newData = new ObjectValue();
            HashSet<FieldPath> changeSet = new HashSet<>();
            // Only one level is dropped: for mask {a.b.c} with a.b.c absent, a.b is copied from
            // the base data. A mask path already in changeSet is skipped.
            for (FieldPath path : changeMask.getMask()) {
                if (!changeSet.contains(path)) {
                    // 字段不存在时改用其父路径
                    if (baseData.get(path) == null && path.length() > 1) {
                        path = path.popLast();
                    }
                    newData.set(path, baseData.get(path));
                    changeSet.add(path);
                }
            }
            // Like the delete and set cases, the patch is built with Precondition2.NONE.
            return new PatchMutation(localMutationDocument.getKey(), newData, FieldMask.fromSet(changeSet),
                    Precondition2.NONE);
        }
    }

    /**
     * 根据给定快照计算本突变各字段转换的本地结果。
     *
     * @param previousData A snapshot of the document at the time the mutation is applied.
     * @return a new field container with the transform results, or null if no transform
     * produced a value.
     */
    public ObjectValue computeLocalTransforms(Snapshot previousData) {
        ObjectValue transformResults = null;
        for (FieldTransform transform : fieldTransforms) {
            Value previousValue = previousData.getField(transform.getFieldPath());
            Value transformResult = transform.getOperation().simplify(previousValue);
            // A transform whose simplify returns null leaves its field out of the result.
            if (transformResult != null) {
                if (transformResults == null) {
                    transformResults = new ObjectValue();
                }
                transformResults.set(transform.getFieldPath(), transformResult);
            }
        }
        return transformResults;
    }

    /**
     * Computes the local transform results for the fieldTransforms of this mutation, given
     * the base value and the mutation clientTimestamp.
     */
    protected Map<FieldPath, Value> localTransformValues(Timestamp clientTimestamp, MutableDocument mutableDocument) {
        // Every transform gets an entry, even when apply returns null; a later transform on the
        // same path replaces an earlier one.
        Map<FieldPath, Value> result = new HashMap<>(fieldTransforms.size());
        for (FieldTransform transform : fieldTransforms) {
            Composer composer = transform.getOperation();
            Value previousValue = mutableDocument.getField(transform.getFieldPath());
            result.put(transform.getFieldPath(), composer.apply(previousValue, clientTimestamp));
        }
        return result;
    }

    /**
     * The hard assertion fails when the document's key differs from this mutation's key.
     */
    void checkKey(MutableDocument filterDocument) {
        Preconditions2.hardAssert(
                filterDocument.getKey().equals(getKey()),
                "Can only apply a mutation to a document with the same key");
    }

    protected Map<FieldPath, Value> serverTransformValues(
            MutableDocument mutableDocument, List<Value> serverTransformResults) {
        Map<FieldPath, Value> result = new HashMap<>(fieldTransforms.size());
        // Server results are positional: the i-th result belongs to the i-th field transform, so
        // the counts must match before pairing.
        Preconditions2.hardAssert(
                fieldTransforms.size() == serverTransformResults.size(),
                "server transform count (%d) should match field transform count (%d)",
                serverTransformResults.size(),
                fieldTransforms.size());

        for (int i = 0; i < serverTransformResults.size(); i++) {
            FieldTransform fieldTransform = fieldTransforms.get(i);
            Composer composer = fieldTransform.getOperation();
            Value previousValue = mutableDocument.getField(fieldTransform.getFieldPath());
            result.put(
                    fieldTransform.getFieldPath(), composer.combine(previousValue, serverTransformResults.get(i)));
        }
        return result;
    }

    /**
     * Applies this mutation to {@code document} for the purposes of computing a new remote
     * document.
     *
     * @param document        The document to mutate.
     * @param mutationResults The server's mutation result.
     */
    public abstract void applyToRemoteDocument(MutableDocument document, PageSet mutationResults);

    /**
     * Applies this mutation to {@code document} for the purposes of computing the new local view
     * of a document.
     *
     * @param document        The document to mutate.
     * @param previousMask    The fields that have been updated before applying this mutation.
     * @param mutationTime    A timestamp to use as the clientTimestamp.
     * @return a mask of the updated fields.
     */
    public abstract FieldMask applyToLocalView(MutableDocument document, FieldMask previousMask,
                                               Timestamp mutationTime);

    /**
     * Returns a FieldMask representing the fields that will be changed by applying this mutation.
     */
    public abstract FieldMask getFieldMask();

    /**
     * Returns the FieldTransforms for this mutation.
     */
    public List<FieldTransform> getFieldTransforms() {
        // This is the internal list itself, so changes made by callers alter this mutation.
        return fieldTransforms;
    }

    /**
     * Returns the key of the document being mutated.
     */
    public DocumentKey getKey() {
        return key;
    }

    /**
     * Returns the precondition for this mutation.
     */
    public Precondition2 getPrecondition() {
        return precondition;
    }

    /**
     * Compares only key and precondition; field transforms and subclass fields are left to the
     * caller.
     */
    boolean equalsBase(Mutation other) {
        return key.equals(other.key) && precondition.equals(other.precondition);
    }

    int baseHashCode() {
        // Hashes the same two fields that equalsBase compares, so equal bases give equal hashes.
        return getKey().hashCode() * 31 + precondition.hashCode();
    }

    String baseToString() {
        return "key=" + key + ", precondition=" + precondition;
    }

}
