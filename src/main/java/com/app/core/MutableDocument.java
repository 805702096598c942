package com.app.core;

/**
 * Represents a document with a key, version, data and whether the data has local
 * mutations applied to it.
 */
public final class MutableDocument implements Snapshot {

  /**
   * INVALID means only the key is known. The other three types say what is known about existence
   * at the version.
   */
  private enum DocumentType {
    INVALID,
    FOUND_DOCUMENT,
    NO_DOCUMENT,
    UNKNOWN_DOCUMENT
  }

  /**
   * Both mutation states count as pending writes. SYNCED means no pending writes.
   */
  private enum DocumentState {
    HAS_LOCAL_MUTATIONS,
    HAS_COMMITTED_MUTATIONS,
    SYNCED
  }

  private final DocumentKey key;

  private DocumentType type;
  private SnapshotVersion version;
  private SnapshotVersion readTime;
  private ObjectValue value;

  private DocumentState documentState;

  /**
   * Leaves type, version, value and state null. Every factory using it calls a setter right away
   * to fill them.
   */
  private MutableDocument(DocumentKey key) {
    this.key = key;
    this.readTime = SnapshotVersion.ZERO;
  }

  /**
   * Creates a document that only contains the document key. The document is initially marked as
   * INVALID.
   */
  public static MutableDocument newInvalidDocument(DocumentKey documentKey) {
    return new MutableDocument(
        documentKey,
        DocumentType.INVALID,
        SnapshotVersion.ZERO,
        SnapshotVersion.ZERO,
        new ObjectValue(),
        DocumentState.SYNCED);
  }

  /** Creates a new document that is known to exist with the given data at the given version. */
  public static MutableDocument newFoundDocument(
      DocumentKey documentKey, SnapshotVersion version, ObjectValue value) {
    return new MutableDocument(documentKey).setFoundDocument(version, value);
  }

  /** Creates a new document that is known to not exist at the given version. */
  public static MutableDocument newNoDocument(DocumentKey documentKey, SnapshotVersion version) {
    return new MutableDocument(documentKey).setNoDocument(version);
  }

  /**
   * Creates a new document that is known to exist at the given version but whose data is not known.
   */
  public static MutableDocument newUnknownDocument(
      DocumentKey documentKey, SnapshotVersion version) {
    return new MutableDocument(documentKey).setUnknownDocument(version);
  }

  private MutableDocument(
      DocumentKey key,
      DocumentType type,
      SnapshotVersion version,
      SnapshotVersion readTime,
      ObjectValue value,
      DocumentState documentState) {
    this.key = key;
    this.version = version;
    this.readTime = readTime;
    this.type = type;
    this.documentState = documentState;
    this.value = value;
  }

  /**
   * Changes the document type to indicate that it exists and that its version and data are known.
   */
  public MutableDocument setFoundDocument(SnapshotVersion version, ObjectValue value) {
    // Any earlier mutation flag is dropped, because the document is set back to SYNCED.
    this.version = version;
    this.type = DocumentType.FOUND_DOCUMENT;
    this.value = value;
    this.documentState = DocumentState.SYNCED;
    return this;
  }

  /**
   * Changes the document type to indicate that it doesn't exist at the given version.
   */
  public MutableDocument setNoDocument(SnapshotVersion version) {
    this.version = version;
    this.type = DocumentType.NO_DOCUMENT;
    // Any earlier data is replaced by an empty value.
    this.value = new ObjectValue();
    this.documentState = DocumentState.SYNCED;
    return this;
  }

  /**
   * Changes the document type to indicate that it exists at a given version but that its data is
   * not known.
   */
  public MutableDocument setUnknownDocument(SnapshotVersion version) {
    this.version = version;
    this.type = DocumentType.UNKNOWN_DOCUMENT;
    this.value = new ObjectValue();
    // Marked as committed, so hasPendingWrites is true for unknown documents.
    this.documentState = DocumentState.HAS_COMMITTED_MUTATIONS;
    return this;
  }

  /**
   * Marks the document as having local mutations and resets its version. The data is kept.
   */
  public MutableDocument setHasLocalMutations() {
    // The version drops to ZERO, while the type and data are kept unchanged.
    this.documentState = DocumentState.HAS_LOCAL_MUTATIONS;
    this.version = SnapshotVersion.ZERO;
    return this;
  }

  /** Marks the document as having committed mutations. */
  public MutableDocument setHasCommittedMutations() {
    this.documentState = DocumentState.HAS_COMMITTED_MUTATIONS;
    return this;
  }

  /** Sets the read time and returns itself. */
  public MutableDocument setReadTime(SnapshotVersion readTime) {
    // Setters change this object in place and return it for chaining.
    this.readTime = readTime;
    return this;
  }

  @Override
  public DocumentKey getKey() {
    return key;
  }

  @Override
  public SnapshotVersion getVersion() {
    return version;
  }

  @Override
  public SnapshotVersion getReadTime() {
    return readTime;
  }

  @Override
  public ObjectValue getData() {
    return value;
  }

  @Override
  public MutableDocument mutableCopy() {
    // Only the value is cloned, so changes to the copy's data do not reach this document.
    return new MutableDocument(key, type, version, readTime, value.clone(), documentState);
  }

  @Override
  public FieldValue getField(FieldPath path) {
    return getData().get(path);
  }

  public boolean isValidDocument() {
    return !type.equals(DocumentType.INVALID);
  }

  @Override
  public boolean isFoundDocument() {
    return type.equals(DocumentType.FOUND_DOCUMENT);
  }

  @Override
  public boolean isNoDocument() {
    return type.equals(DocumentType.NO_DOCUMENT);
  }

  @Override
  public boolean isUnknownDocument() {
    return type.equals(DocumentType.UNKNOWN_DOCUMENT);
  }

  public boolean hasLocalMutations() {
    return documentState.equals(DocumentState.HAS_LOCAL_MUTATIONS);
  }

  @Override
  public boolean hasCommittedMutations() {
    return documentState.equals(DocumentState.HAS_COMMITTED_MUTATIONS);
  }

  public boolean hasPendingWrites() {
    return hasLocalMutations() || hasCommittedMutations();
  }

  /**
   * Read time is left out of the comparison, so documents read at different times can still be
   * equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    MutableDocument that = (MutableDocument) o;

    if (!key.equals(that.key)) {
      return false;
    }
    if (!version.equals(that.version)) {
      return false;
    }
    if (!type.equals(that.type)) {
      return false;
    }
    if (!documentState.equals(that.documentState)) {
      return false;
    }
    return value.equals(that.value);
  }

  @Override
  public int hashCode() {
    // Uses the key alone. This agrees with equals, since equal documents always share a key.
    return key.hashCode();
  }

  @Override
  public String toString() {
    return "Document{"
        + "key="
        + key
        + ", version="
        + version
        + ", readTime="
        + readTime
        + ", type="
        + type
        + ", documentState="
        + documentState
        + ", value="
        + value
        + '}';
  }
}
