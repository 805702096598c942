/*
 * Combines locally stored documents with pending mutation entries from a cache to produce
 * documents paired with field masks. The entry points loadKeys, loadEntries, resolve and
 * fetchRecords read documents from localSource, fill a key-to-entry map through fillMissing, and
 * pass both to buildResults. buildResults either applies a key's cached mutation directly or, for
 * incomplete documents, hands them to computeRanks. computeRanks replays planned batches and
 * writes the rebuilt mutations back to the cache, grouped by batch id. prefetch runs only that
 * replay-and-store step.
 */
package com.app.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

class BatchLoader {


    private final LocalSource localSource;

    private final Cache remoteSource;

    private final MutationQueue planner;

    private final Sink sink;

    BatchLoader(LocalSource localSource, MutationQueue planner, Cache remoteSource, Sink sink) {
        this.localSource = localSource;
        this.planner = planner;
        this.remoteSource = remoteSource;
        this.sink = sink;
    }

    /**
     * Chooses a mask per document in three cases. A key listed in incompleteDocs whose entry is
     * missing or a PatchMutation is kept for batch replay. Any other key with an entry gets that
     * mutation's mask and has the mutation applied at the current time. A key with no entry gets
     * FieldMask.EMPTY.
     */
    private Map<DocumentKey, MaskedDocument> buildResults(Map<DocumentKey, MutableDocument> docs,
                                                          Map<DocumentKey, CacheEntry2> mutations,
                                                          Set<DocumentKey> incompleteDocs) {


        Map<DocumentKey, MutableDocument> bases = new HashMap<>();
        Map<DocumentKey, FieldMask> masks = new HashMap<>();

        for (MutableDocument entry : docs.values()) {

            CacheEntry2 mutation = mutations.get(entry.getKey());
            if (incompleteDocs.contains(entry.getKey())
                    && (mutation == null || mutation.getMutation() instanceof PatchMutation)) {
                bases.put(entry.getKey(), entry);
            } else if (mutation != null) {
                masks.put(entry.getKey(), mutation.getMutation().getFieldMask());
                mutation.getMutation().applyToLocalView(entry, mutation.getMutation().getFieldMask(), Timestamp.now());
            } else {
                masks.put(entry.getKey(), FieldMask.EMPTY);
            }
        }

        // Masks from replay overwrite any set in the loop. With an empty bases map no key is
        // replayed and nothing is stored.
        Map<DocumentKey, FieldMask> updatedMasks = computeRanks(bases);
        masks.putAll(updatedMasks);
        Map<DocumentKey, MaskedDocument> result = new HashMap<>();

        // Every input document appears in the result, paired with the mask chosen above.
        for (Map.Entry<DocumentKey, MutableDocument> entry : docs.entrySet()) {
            result.put(
                    entry.getKey(), new MaskedDocument(entry.getValue(), masks.get(entry.getKey())));
        }
        return result;
    }

    /**
     * Gives the base document for a key found only in the cache. With no entry or a patch, the
     * stored local document is read so the patch can build on it; any other mutation kind starts
     * from a new invalid document without a local read.
     */
    private MutableDocument selectEntry(DocumentKey key, CacheEntry2 cacheEntry) {
        if (cacheEntry == null || cacheEntry.getMutation() instanceof PatchMutation) {
            return localSource.getDocument(key);
        }
        return MutableDocument.newInvalidDocument(key);
    }

    /**
     * Adds to cacheEntries, in place, what remoteSource returns for ids not already present, so
     * present ids are never requested. The TreeSet sorts and de-duplicates the request, and the
     * fetch runs even when nothing is missing.
     */
    private void fillMissing(
            Map<DocumentKey, CacheEntry2> cacheEntries,
            Set<DocumentKey> ids) {
        Set<DocumentKey> missingIds = new TreeSet<>();


        for (DocumentKey docKey : ids) {
            if (!cacheEntries.containsKey(docKey)) {
                missingIds.add(docKey);
            }
        }
        cacheEntries.putAll(remoteSource.fetchEntries(missingIds));
    }

    /**
     * Replays the planner's batches over docMap in list order, passing each key's mask from one
     * batch into the next, and records which batch ids touched each key. It then walks ids from
     * highest to lowest and stores, per id, mutations rebuilt from each key's final document and
     * mask, so a key lands only under its highest id. Example: key A in batches 3 and 5 and key B
     * in 3 gives putByRank(5, {A}) then putByRank(3, {B}). Returns masks for touched keys only.
     */
    private Map<DocumentKey, FieldMask> computeRanks(
            Map<DocumentKey, MutableDocument> docMap) {


        List<MutationBatch> batches = planner.planBatches(docMap.keySet());

        Map<DocumentKey, FieldMask> masks = new HashMap<>();
        TreeMap<Integer, Set<DocumentKey>> updatedKeysByRank = new TreeMap<>();
        for (MutationBatch batch : batches) {

            for (DocumentKey key : batch.getKeys()) {

                MutableDocument doc = docMap.get(key);
                // Batches may name keys outside docMap; those keys are skipped and get no mask.
                if (doc == null) {
                    continue;
                }
                FieldMask mask =
                        batch.applyToLocalDocument(doc, masks.containsKey(key) ? masks.get(key) : FieldMask.EMPTY);
                masks.put(key, mask);
                int batchId = batch.getBatchId();
                if (!updatedKeysByRank.containsKey(batchId)) {
                    updatedKeysByRank.put(batchId, new HashSet<DocumentKey>());
                }
                updatedKeysByRank.get(batchId).add(key);
            }
        }


        // Highest ranks first; a key is only recorded once.
        Set<DocumentKey> processed = new HashSet<>();
        for (Map.Entry<Integer, Set<DocumentKey>> entry : updatedKeysByRank.descendingMap().entrySet()) {

            Map<DocumentKey, Mutation> mutations = new HashMap<>();
            for (DocumentKey key : entry.getValue()) {
                if (processed.contains(key)) {
                    continue;
                }

                FieldMask mask = masks.get(key);
                Mutation updatedMutation = Mutation.create(docMap.get(key), mask);
                // A null result stores nothing for the key, yet the key is still marked processed,
                // so lower ids skip it too.
                if (updatedMutation != null) {
                    mutations.put(key, updatedMutation);
                }
                processed.add(key);
            }
            // Called for every touched batch id, even when all its keys were handled at a higher
            // id and the map is empty.
            remoteSource.putByRank(entry.getKey(), mutations);
        }
        return masks;
    }

    /**
     * Runs only the replay step, for its side effect of storing rebuilt mutations by batch id. The
     * returned masks are discarded, and every local document is treated as a base whatever its
     * cache entry.
     */
    void prefetch(Set<DocumentKey> keys) {

        Map<DocumentKey, MutableDocument> rawDocs = localSource.getDocuments(keys);
        computeRanks(rawDocs);
    }

    /**
     * Treats no key as incomplete, so each key with a cache entry has that mutation applied
     * directly.
     */
    ImmutableMap<DocumentKey, DocumentSnapshot> loadKeys(Iterable<DocumentKey> keys) {
        Map<DocumentKey, MutableDocument> rawDocs = localSource.getDocuments(keys);
        return loadEntries(rawDocs, new HashSet<DocumentKey>());
    }


    /**
     * Looks up a cache entry for every document key and builds masked documents. Each one is
     * converted to a snapshot and added through with(), whose return value becomes the map used
     * next.
     */
    ImmutableMap<DocumentKey, DocumentSnapshot> loadEntries(
            Map<DocumentKey, MutableDocument> docs, Set<DocumentKey> incompleteDocs) {

        Map<DocumentKey, CacheEntry2> remaining = new HashMap<>();
        fillMissing(remaining, docs.keySet());

        ImmutableMap result = TransportEncoders.getEventEncoders();
        for (Map.Entry<DocumentKey, MaskedDocument> entry : buildResults(docs, remaining, incompleteDocs).entrySet()) {

            result = result.with(entry.getKey(), entry.getValue().toSnapshot());
        }
        return result;
    }


    /**
     * Like loadEntries but returns the masked documents themselves; with no incomplete keys,
     * computeRanks has nothing to replay.
     */
    Map<DocumentKey, MaskedDocument> resolve(Map<DocumentKey, MutableDocument> documents) {

        Map<DocumentKey, CacheEntry2> mutations = new HashMap<>();
        fillMissing(mutations, documents.keySet());


        return buildResults(documents, mutations, new HashSet<DocumentKey>());
    }

    /**
     * Reads up to effectiveLimit local documents of the group after lastRecordKey, then tops up
     * from the cache by ordinal. Example: limit 10 with 7 local documents requests at most 3 cache
     * entries; with 10 local documents the cache is not queried. Keys found only in the cache get
     * a base from selectEntry, and every key then gets its entry through fillMissing before masks
     * are applied.
     */
    FetchResult fetchRecords(String collectionGroup, RecordIndex.OrderKey lastRecordKey, int effectiveLimit) {

        Map<DocumentKey, MutableDocument> documents =
                localSource.queryDocuments(collectionGroup, lastRecordKey, effectiveLimit);

        Map<DocumentKey, CacheEntry2> gatheredMutations;

        if (effectiveLimit - documents.size() > 0) {
            gatheredMutations =
                    remoteSource.fetchEntriesByOrdinal(
                            collectionGroup,
                            lastRecordKey.getOrdinal(),
                            effectiveLimit - documents.size());
        } else {
            gatheredMutations = new HashMap<>();
        }

        // Highest rank among the entries fetched by ordinal only, computed before fillMissing adds
        // more; it stays -1 when none were fetched.
        int highestRank = -1;
        for (CacheEntry2 mutation : gatheredMutations.values()) {
            if (!documents.containsKey(mutation.getKey())) {

                // Writes into the map that queryDocuments returned, so that map must accept puts.
                documents.put(mutation.getKey(), selectEntry(mutation.getKey(), mutation));
            }

            highestRank = Math.max(highestRank, mutation.getRank());
        }

        fillMissing(gatheredMutations, documents.keySet());

        Map<DocumentKey, MaskedDocument> maskedDocuments =
                buildResults(documents, gatheredMutations, Collections.<DocumentKey>emptySet());
        return FetchResult.of(highestRank, maskedDocuments);
    }
}
