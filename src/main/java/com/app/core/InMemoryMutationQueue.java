package com.app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/** An in-memory mutation queue for a single user. */
final class InMemoryMutationQueue implements MutationQueue {

  /** Mutations are added to the end of the list and removed from the front of the list. */
  private final List<MutationBatch> batches;

  /**
   * Entries pairing each mutated document key with the batch ID of the mutation, ordered by key.
   */
  private SortedSet<KeyReference> danglingKeys;

  /** The next value to use when assigning sequential IDs to each mutation batch. */
  private int nextBatchId;

  /** The most recently stored stream token. */
  private com.google.protobuf.OooOOO0 lastStreamToken;

  /** Per-user delegate that is given the path of every newly queued mutation. */
  private final ReferenceDelegate referenceDelegate;

  /** The persistence layer backing this queue. */
  private final Persistence persistence;

  InMemoryMutationQueue(Persistence persistence, User user) {
    this.persistence = persistence;
    this.batches = new ArrayList<>();
    this.danglingKeys = new SortedSet<>(Collections.<KeyReference>emptyList(), KeyReference.BY_KEY);
    this.nextBatchId = 1;
    this.lastStreamToken = ByteStrings.EMPTY;
    this.referenceDelegate = persistence.referenceDelegateFor(user);
  }

  /**
   * Returns the batch's list index and fails unless it lies inside the queue; action only fills
   * the message.
   */
  private int checkBatchId(int batchId, String action) {
    int pendingIndex = batchIndex(batchId);
    Preconditions2.checkArgument(
        pendingIndex >= 0 && pendingIndex < this.batches.size(),
        "Batches must exist to be %s", action);
    return pendingIndex;
  }

  /**
   * The index is the ID's offset from the front batch. This works because queued IDs are
   * consecutive: they are assigned in increasing order and removed only from the front. For
   * example, front ID 5 and ID 8 give index 3. An empty queue yields 0, which callers treat as out
   * of range.
   */
  private int batchIndex(int batchId) {
    if (this.batches.isEmpty()) {
      return 0;
    }

    // Examine the front of the queue to figure out the difference between the batch ID and the
    // index in the array. Note that since the queue is ordered by batch ID, if there are any
    // elements in the queue we will use the first one's ID as the base.

    int firstBatchId = this.batches.get(0).getBatchId();
    return batchId - firstBatchId;
  }

  private List<MutationBatch> lookupBatches(SortedSet<Integer> batchIds) {
    List<MutationBatch> result = new ArrayList<>();

    for (Integer batchId : batchIds) {
      MutationBatch batch = lookupBatch(batchId);

      // Batches that are no longer in the queue are skipped.
      if (batch != null) {
        result.add(batch);
      }
    }

    return result;
  }

  @Override
  public void checkEmpty() {
    // An empty queue must not leave any key references behind.
    if (this.batches.isEmpty()) {
      Preconditions2.checkArgument(
          this.danglingKeys.isEmpty(),
          "Document leak -- detected dangling mutation references when queue is empty.");
    }
  }

  @Override
  public List<MutationBatch> getBatchesAffecting(Iterable<DocumentKey> documentKeys) {
    @SuppressWarnings("unchecked")
    SortedSet<Integer> uniqueBatchIds =
        new SortedSet<>(Collections.<Integer>emptyList(), Comparators.<Integer>comparator());

    // The sorted set drops batches shared by several keys and returns them in ID order.
    for (DocumentKey key : documentKeys) {
      // Create a new KeyReference starting at the given key. The batch ID of zero places this
      // sentinel before any other KeyReference with the same key.
      KeyReference sentinelKey = new KeyReference(key, 0);

      // Use the sentinel to find the first entry for the given key in entries. This will either
      // point directly to the matching KeyReference or to the next one.
      for (Iterator<KeyReference> it = this.danglingKeys.iteratorFrom(sentinelKey);
          it.hasNext(); ) {
        KeyReference entry = it.next();

        // Entries are ordered by key, so the first different key ends this key's run.
        if (!key.equals(entry.getDocumentKey())) {
          break;
        }

        uniqueBatchIds = uniqueBatchIds.insert(entry.getId());
      }
    }

    return lookupBatches(uniqueBatchIds);
  }

  @Override
  public void acknowledgeBatch(MutationBatch batch, com.google.protobuf.OooOOO0 streamToken) {
    int batchId = batch.getBatchId();

    int pendingIndex = checkBatchId(batchId, "acknowledged");
    // Acknowledgement follows queue order, so only the front batch qualifies.
    Preconditions2.checkArgument(pendingIndex == 0,
        "Can only acknowledge the first batch in the mutation queue");

    MutationBatch lastAcknowledgedBatch = batches.get(pendingIndex);
    Preconditions2.checkArgument(batchId == lastAcknowledgedBatch.getBatchId(),
        "Queue ordering failure: expected batch %d, got batch %d",
        batchId,
        lastAcknowledgedBatch.getBatchId());

    // Only the stream token changes; the batch stays queued until removeBatch.
    this.lastStreamToken = Preconditions.requireNonNull(streamToken);
  }

  @Override
  public void removeBatch(MutationBatch batch) {
    int batchId = batch.getBatchId();
    int pendingIndex = checkBatchId(batchId, "removed");
    Preconditions2.checkArgument(pendingIndex == 0,
        "Can only remove the first entry of the mutation queue");

    // Removing from the front keeps the remaining IDs consecutive for batchIndex.
    this.batches.remove(0);

    SortedSet<KeyReference> references = this.danglingKeys;
    for (Mutation mutation : batch.getMutations()) {
      DocumentKey key = mutation.getKey();
      this.persistence.getReferenceTracker().removeMutationReference(key);

      KeyReference reference = new KeyReference(key, batch.getBatchId());
      // References are removed one per mutation from a local set, which is stored once after the
      // loop.
      references = references.remove(reference);
    }
    this.danglingKeys = references;
  }

  @Override
  public MutationBatch getNextBatchAfter(int batchId) {
    // batchId need not be queued; a next ID past the last batch yields null.
    int nextBatchIndex = batchIndex(batchId + 1);
    if (nextBatchIndex < 0) { // batch smaller than the smallest batch in the queue
      nextBatchIndex = 0;
    }

    if (batches.size() > nextBatchIndex) {
      return batches.get(nextBatchIndex);
    }

    return null;
  }

  @Override
  public MutationBatch lookupBatch(int batchId) {
    int index = batchIndex(batchId);
    if (index < 0 || index >= batches.size()) {
      return null;
    }
    MutationBatch batch = batches.get(index);
    // Guards the consecutive-ID assumption that batchIndex depends on.
    Preconditions2.checkArgument(batch.getBatchId() == batchId, "If found batch must match");
    return batch;
  }

  @Override
  public MutationBatch createBatch(
      Timestamp localWriteTime,
      List<Mutation> baseMutations,
      List<Mutation> mutations) {
    Preconditions2.checkArgument(!mutations.isEmpty(), "Mutation batches should not be empty");

    // IDs start at 1, so the sentinel ID 0 used in key lookups sorts ahead of every real
    // reference.
    int batchId = nextBatchId;
    nextBatchId++;

    if (!batches.isEmpty()) {
      MutationBatch priorBatch = batches.get(batches.size() - 1);
      Preconditions2.checkArgument(priorBatch.getBatchId() < batchId,
          "Mutation batchIds must be monotonically increasing order");
    }

    MutationBatch batch =
        new MutationBatch(batchId, localWriteTime, baseMutations, mutations);

    batches.add(batch);

    // Track references by document key and hand each mutated path to the delegate.
    for (Mutation mutation : mutations) {
      // One reference per mutated key; checkEmpty expects all of them gone once the queue drains.
      danglingKeys = danglingKeys.insert(new KeyReference(mutation.getKey(), batchId));
      referenceDelegate.addMutationReference(mutation.getKey().getPath());
    }
    return batch;
  }

  boolean hasMutationFor(DocumentKey key) {
    // Create a new KeyReference starting at the given key. The batch ID of zero places this
    // sentinel before any other KeyReference with the same key.
    KeyReference sentinelKey = new KeyReference(key, 0);

    // Use the sentinel to find the first entry for the given key in entries. This will either
    // point directly to the matching KeyReference or to the next one.
    Iterator<KeyReference> it = danglingKeys.iteratorFrom(sentinelKey);
    if (!it.hasNext()) {
      return false;
    }
    // Only the first entry at or after the sentinel matters; a different key there means no
    // mutation for this key.
    return it.next().getDocumentKey().equals(key);
  }

  /** Returns the total serialized size of all queued batches. */
  long byteSize(RemoteSerializer serializer) {
    long count = 0;
    for (MutationBatch batch : batches) {
      count += serializer.encodeBatch(batch).getSerializedSize();
    }
    return count;
  }

  @Override
  public void start() {
    // Batch IDs restart from 1 when no batches remain.
    if (isEmpty()) {
      nextBatchId = 1;
    }
  }

  @Override
  public List<MutationBatch> getAllBatches() {
    // The read-only view still reflects later additions and removals.
    return Collections.unmodifiableList(batches);
  }

  @Override
  public void setLastStreamToken(com.google.protobuf.OooOOO0 streamToken) {
    lastStreamToken = Preconditions.requireNonNull(streamToken);
  }

  @Override
  public com.google.protobuf.OooOOO0 getLastStreamToken() {
    return lastStreamToken;
  }

  public boolean isEmpty() {
    return batches.isEmpty();
  }
}
