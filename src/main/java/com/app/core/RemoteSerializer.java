/*
 * Translates between in-memory document, mutation-batch and target models and their stored
 * protocol-buffer records, handing key, timestamp, version, mutation and query conversion to the
 * injected WireSerializer. The package-private encode and decode pairs are the entry points;
 * private helpers each handle one document kind and are picked by a switch on the record's case or
 * by the snapshot's kind checks. Decoding a batch folds each write with an immediately following
 * transform write into one mutation. Targets round-trip only with the LISTEN purpose, which
 * encoding asserts and decoding always assigns.
 */
package com.app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts between local model objects and their stored protocol buffer representations.
 */
public final class RemoteSerializer {
    /**
     * The only state here; every conversion of keys, timestamps, versions, mutations and queries
     * is delegated to it.
     */
    private final WireSerializer serializer;

    public RemoteSerializer(WireSerializer serializer) {
        this.serializer = serializer;
    }

    /**
     * Encodes a found document into its protocol buffer representation.
     */
    private Document encodeDocument(Snapshot document) {
        Document.Builder builder = Document.newBuilder();
        builder.setName(serializer.encodeKey(document.getKey()));
        // Field values are copied into the record as they are, with no per-value conversion.
        builder.putAllFields(document.getData().getFieldsMap());
        Timestamp updateTime = document.getVersion().getTimestamp();
        builder.setUpdateTime(serializer.encodeTimestamp(updateTime));
        return builder.build();
    }

    /**
     * Decodes a protocol buffer representation of a document into its local model equivalent.
     */
    private MutableDocument decodeDocument(
            Document protoDocument, boolean hasCommittedMutations) {
        MutableDocument doc =
                MutableDocument.newFoundDocument(
                        serializer.decodeKey(protoDocument.getName()),
                        serializer.decodeVersion(protoDocument.getUpdateTime()),
                        ObjectValue.fromMap(protoDocument.getFieldsMap()));
        // The committed-mutations flag lives on the wrapper record, not on protoDocument, so it is
        // passed in and applied after construction.
        if (hasCommittedMutations) {
            doc = doc.setHasCommittedMutations();
        }
        return doc;
    }

    /**
     * Decodes a protocol buffer representation of a deleted document into its local model equivalent.
     */
    private MutableDocument decodeNoDocument(
            ReadRecord protoNoDocument, boolean hasCommittedMutations) {
        // A deleted document's version comes from the record's read time, the same field
        // encodeNoDocument fills from the snapshot version.
        MutableDocument doc =
                MutableDocument.newNoDocument(
                        serializer.decodeKey(protoNoDocument.getName()),
                        serializer.decodeVersion(protoNoDocument.getReadTime()));
        if (hasCommittedMutations) {
            doc = doc.setHasCommittedMutations();
        }
        return doc;
    }

    /**
     * Decodes an unknown document from its protocol buffer representation.
     */
    private MutableDocument decodeUnknownDocument(UnknownDocumentRecord protoUnknownDocument) {
        // Takes no committed-mutations flag; decodeMaybeDocument passes none for this kind.
        return MutableDocument.newUnknownDocument(
                serializer.decodeKey(protoUnknownDocument.getName()),
                serializer.decodeVersion(protoUnknownDocument.getVersion()));
    }

    /**
     * Encodes a deleted document into its protocol buffer representation.
     */
    private ReadRecord encodeNoDocument(Snapshot document) {
        ReadRecord.Builder builder = ReadRecord.newBuilder();
        builder.setName(serializer.encodeKey(document.getKey()));
        // The snapshot version's timestamp is stored as the read time, which decodeNoDocument
        // reads back as the version.
        builder.setReadTime(serializer.encodeTimestamp(document.getVersion().getTimestamp()));
        return builder.build();
    }

    /**
     * Encodes an unknown document into its protocol buffer representation.
     */
    private UnknownDocumentRecord encodeUnknownDocument(Snapshot document) {
        UnknownDocumentRecord.Builder builder = UnknownDocumentRecord.newBuilder();
        builder.setName(serializer.encodeKey(document.getKey()));
        // The version goes into the record's version field, which decodeUnknownDocument reads
        // back.
        builder.setVersion(serializer.encodeTimestamp(document.getVersion().getTimestamp()));
        return builder.build();
    }

    /**
     * Decodes the fields of an index configuration into a list of sort orders.
     */
    public List<SortablePart.SortOrder> decodeIndexSegments(
            IndexConfig indexConfiguration) {
        // One sort order per configured field, in configuration order; an empty field list yields
        // an empty list.
        List<SortablePart.SortOrder> segments = new ArrayList<>();
        for (IndexConfig.IndexField index : indexConfiguration.getFieldsList()) {
            // Array-configured fields become CONTAINS whatever their order; other fields are
            // ASCENDING only when their order equals ASCENDING, and every other order value
            // becomes DESCENDING.
            segments.add(
                    SortablePart.SortOrder.of(
                            FieldPath.fromServerFormat(index.getFieldPath()),
                            index.getValueModeCase().equals(IndexConfig.IndexField.ValueModeCase.ARRAY_CONFIG)
                                    ? SortablePart.SortOrder.Direction.CONTAINS
                                    : index.getOrder().equals(IndexConfig.IndexField.Order.ASCENDING)
                                    ? SortablePart.SortOrder.Direction.ASCENDING
                                    : SortablePart.SortOrder.Direction.DESCENDING));
        }
        return segments;
    }

    /**
     * Decodes a protocol buffer representation of a maybe-document into its local model
     * equivalent.
     */
    MutableDocument decodeMaybeDocument(MaybeDocumentRecord maybeDoc) {
        // Picks the helper for whichever document variant the record holds; any other case, such
        // as no variant set, fails through Preconditions2.fail.
        switch (maybeDoc.getDocumentTypeCase()) {
            case DOCUMENT:
                return decodeDocument(maybeDoc.getDocument(), maybeDoc.getHasCommittedMutations());
            case NO_DOCUMENT:
                return decodeNoDocument(maybeDoc.getNoDocument(), maybeDoc.getHasCommittedMutations());
            case UNKNOWN_DOCUMENT:
                return decodeUnknownDocument(maybeDoc.getUnknownDocument());
            default:
                throw Preconditions2.fail("Unknown MaybeDocument %s", maybeDoc);
        }
    }

    /**
     * Decodes a protocol representation of a mutation batch into its internal type.
     */
    MutationBatch decodeBatch(WriteBatchRecord mutation) {
        int batchId = mutation.getBatchId();
        Timestamp timestamp = serializer.decodeTimestamp(mutation.getLocalWriteTime());

        // Base mutations are decoded one for one, with no transform merging.
        int baseMutationsCount = mutation.getBaseWritesCount();
        List<Mutation> baseMutations = new ArrayList<>(baseMutationsCount);
        for (int i = 0; i < baseMutationsCount; i++) {
            baseMutations.add(serializer.decodeMutation(mutation.getBaseWrites(i)));
        }

        int mutationsCount = mutation.getWritesCount();
        List<Mutation> mutations = new ArrayList<>(mutationsCount);
        // Example: writes [set A, transform A, patch B] decode to two mutations; at i=0 a
        // transform follows, so its field transforms merge into set A and index 1 is skipped, then
        // i=2 has no successor and decodes alone.
        for (int i = 0; i < mutation.getWritesCount(); i++) {
            Write writeProto = mutation.getWrites(i);
            boolean containsTransform =
                    i + 1 < mutation.getWritesCount() && mutation.getWrites(i + 1).hasTransform();

            if (containsTransform) {
                // Combine the write and the subsequent transform into one mutation.
                Preconditions2.hardAssert(
                        mutation.getWrites(i).hasUpdate(),
                        "TransformMutation should be preceded by a patch or set mutation");
                // Copies the preceding write and appends each field transform as an update
                // transform, so one decoded mutation carries both.
                Write.Builder mergedMutations = Write.newBuilder(writeProto);
                for (DocumentTransform.FieldTransform t :
                        mutation.getWrites(i + 1).getTransform().getFieldTransformsList()) {
                    mergedMutations.addUpdateTransforms(t);
                }
                mutations.add(serializer.decodeMutation(mergedMutations.build()));
                // Skips the transform write just merged so it is not decoded again as a separate
                // mutation.
                i++;
            } else {
                mutations.add(serializer.decodeMutation(writeProto));
            }
        }

        return new MutationBatch(batchId, timestamp, baseMutations, mutations);
    }

    /**
     * Decodes a protocol buffer representation of a target.
     */
    TargetData decodeTarget(Target3 target) {
        int targetId = target.getTargetId();
        SnapshotVersion version = serializer.decodeVersion(target.getSnapshotVersion());
        SnapshotVersion lastLimboFreeSnapshotVersion =
                serializer.decodeVersion(target.getLastLimboFreeSnapshotVersion());
        // Passed through unchanged into the returned TargetData.
        com.google.protobuf.OooOOO0 resumeToken = target.getResumeToken();
        long lastListenSequenceNumber = target.getLastListenSequenceNumber();

        Query query;
        // Document and query targets decode through different serializer calls; a target with
        // neither set fails.
        switch (target.getTargetTypeCase()) {
            case DOCUMENTS:
                query = serializer.decodeDocumentsTarget(target.getDocuments());
                break;
            case QUERY:
                query = serializer.decodeQueryTarget(target.getQuery());
                break;
            default:
                throw Preconditions2.fail(
                        "Unknown targetType %d", target.getTargetTypeCase());
        }

        // Every stored target comes back with the LISTEN purpose, matching the assertion in
        // encodeTarget, and with null as the final argument.
        return new TargetData(
                query,
                targetId,
                lastListenSequenceNumber,
                ListenEventType.LISTEN,
                version,
                lastLimboFreeSnapshotVersion,
                resumeToken,
                null);
    }

    /**
     * Encodes a document of any kind into its protocol buffer representation.
     */
    MaybeDocumentRecord encodeMaybeDocument(Snapshot snapshot) {
        MaybeDocumentRecord.Builder builder = MaybeDocumentRecord.newBuilder();

        // The kind checks run in this order and at most one branch applies; a snapshot matching
        // none of them fails.
        if (snapshot.isNoDocument()) {
            builder.setNoDocument(encodeNoDocument(snapshot));
        } else if (snapshot.isFoundDocument()) {
            builder.setDocument(encodeDocument(snapshot));
        } else if (snapshot.isUnknownDocument()) {
            builder.setUnknownDocument(encodeUnknownDocument(snapshot));
        } else {
            throw Preconditions2.fail(
                    "Cannot encode invalid document %s", snapshot);
        }

        // Set for every kind, but decoding reads it back only for found and deleted documents.
        builder.setHasCommittedMutations(snapshot.hasCommittedMutations());
        return builder.build();
    }

    /**
     * Encodes a batch of mutations.
     */
    WriteBatchRecord encodeBatch(MutationBatch batch) {
        // Each Mutation becomes exactly one Write, so a mutation decoded from a merged
        // write-and-transform pair is stored as a single entry.
        WriteBatchRecord.Builder builder = WriteBatchRecord.newBuilder();
        builder.setBatchId(batch.getBatchId());
        builder.setLocalWriteTime(serializer.encodeTimestamp(batch.getLocalWriteTime()));

        for (Mutation mutation : batch.getBaseMutations()) {
            builder.addBaseWrites(serializer.encodeMutation(mutation));
        }
        for (Mutation mutation : batch.getMutations()) {
            builder.addWrites(serializer.encodeMutation(mutation));
        }

        return builder.build();
    }

    /**
     * Encodes target data into its protocol buffer representation.
     */
    Target3 encodeTarget(TargetData targetData) {
        // Rejects any purpose other than LISTEN before building, since decodeTarget restores every
        // target as LISTEN.
        Preconditions2.hardAssert(
                ListenEventType.LISTEN.equals(targetData.getPurpose()),
                "Only queries with purpose %s may be stored, got %s",
                ListenEventType.LISTEN,
                targetData.getPurpose());

        Target3.Builder builder = Target3.newBuilder();
        builder
                .setTargetId(targetData.getTargetId())
                .setLastListenSequenceNumber(targetData.getSequenceNumber())
                .setLastLimboFreeSnapshotVersion(serializer.encodeVersion(targetData.getLastLimboFreeSnapshotVersion()))
                .setSnapshotVersion(serializer.encodeVersion(targetData.getSnapshotVersion()))
                .setResumeToken(targetData.getResumeToken());

        Query query = targetData.getTarget();
        // Document queries use the documents form and all others the query form; decodeTarget
        // chooses its branch from whichever was set.
        if (query.isDocumentQuery()) {
            builder.setDocuments(serializer.encodeDocumentsTarget(query));
        } else {
            builder.setQuery(serializer.encodeQueryTarget(query));
        }
        return builder.build();
    }

    /**
     * Turns a stored Write into a Mutation by delegating to serializer.decodeMutation.
     */
    public Mutation encodeMutation(Write mutation) {
        return serializer.decodeMutation(mutation);
    }

    /**
     * Turns a Mutation into its Write form by delegating to serializer.encodeMutation.
     */
    public Write decodeMutation(Mutation mutation) {
        return serializer.encodeMutation(mutation);
    }
}
