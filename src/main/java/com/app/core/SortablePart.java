/*
 * Describes a named, sortable list of field orders with an index and a window. Abstract value
 * types are built through static factories that return concrete implementations. ORDERING sorts
 * parts by name and then by their field orders. OrderKey and Window give the position a part has
 * reached, ordered by column, target key and ordinal.
 */
package com.app.core;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/** A sortable list of parts with an index, a display name and a window. */
public abstract class SortablePart {

  // Orders by display name, then part by part, and finally puts the one with fewer parts first.
  public static final Comparator<SortablePart> ORDERING =
      (left, right) -> {
        int c = left.getDisplayName().compareTo(right.getDisplayName());
        if (c != 0) {
          return c;
        }
        Iterator<SortOrder> leftParts = left.getParts().iterator();
        Iterator<SortOrder> rightParts = right.getParts().iterator();
        while (leftParts.hasNext() && rightParts.hasNext()) {
          c = leftParts.next().compareTo(rightParts.next());
          if (c != 0) {
            return c;
          }
        }
        // Reached when one list is a prefix of the other: with [a, b] against [a] the left still
        // has a part, so the result is 1 and the shorter list sorts first.
        return Boolean.compare(leftParts.hasNext(), rightParts.hasNext());
      };
  
 

  public static SortablePart create(
      int indexId,
      String collectionGroup,
      List<SortOrder> segments,
      Window snapshotVersion) {

    return new SortablePartImpl(indexId, collectionGroup, segments, snapshotVersion);
  }
  

  public abstract static class Window {

    /**
     * Combines a numeric position with the key it applies to.
     */
    public static Window of(long version, OrderKey key) {
      return new WindowImpl(version, key);
    }

    /**
     * Builds the order key from its three values and pairs it with the given read time.
     */
    public static Window ofColumn(
        long readTime, SnapshotVersion columnKey, DocumentKey arrayValue, int directionalValue) {
      return Window
          .of(readTime, OrderKey.of(columnKey, arrayValue, directionalValue));
    }

    public abstract long getPosition();

    public abstract OrderKey getKey();
  }
  
  /** A field and the direction it is sorted in. */
  public abstract static class SortOrder implements Comparable<SortOrder> {

    @Override
    public int compareTo(SortOrder other) {
      int c = getField().compareTo(other.getField());
      if (c != 0) {
        return c;
      }
      // Ties on field fall back to enum order, so ASCENDING comes before DESCENDING, which comes
      // before CONTAINS.
      return getDirection().compareTo(other.getDirection());
    }

    public enum Direction {
      ASCENDING,
      DESCENDING,
      CONTAINS
    }

    public static SortOrder of(FieldPath path, Direction direction) {
      return new SortOrderImpl(path, direction);
    }

    public abstract FieldPath getField();

    public abstract Direction getDirection();
  }

  
  /** A position ordered by column, then by target key, then by ordinal. */
  public abstract static class OrderKey implements Comparable<OrderKey> {
    /**
     * Uses the ZERO column, an empty key and ordinal -1.
     */
    public static final OrderKey NONE =
        OrderKey.of(SnapshotVersion.ZERO, DocumentKey.empty(), -1);

    /**
     * Compares snapshots by converting each through fromEntry, so only timestamp and key matter;
     * equal values give 0.
     */
    public static final Comparator<MutableSnapshot> COMPARATOR =
        (lhs, rhs) -> OrderKey.fromEntry(lhs).compareTo(fromEntry(rhs));

    public static OrderKey of(SnapshotVersion column, DocumentKey key, int batchId) {
      return new OrderKeyImpl(column, key, batchId);
    }

    public static OrderKey fromEntry(Snapshot snapshot) {
      // Every snapshot gets ordinal -1, the same as NONE.
      return of(snapshot.getTimestamp(), snapshot.getKey(), -1);
    }

    public abstract DocumentKey getTarget();

    public abstract SnapshotVersion getColumn();

    public abstract int getOrdinal();

    @Override
    public int compareTo(OrderKey other) {
      int c = getColumn().compareTo(other.getColumn());
      if (c != 0) {
        return c;
      }
      c = getTarget().compareTo(other.getTarget());
      if (c != 0) {
        return c;
      }
      // Ordinal is the last tie-breaker, so NONE's -1 sorts ahead of any non-negative ordinal with
      // the same column and target.
      return Integer.compare(getOrdinal(), other.getOrdinal());
    }
  }

  /** The starting window: position zero with no key. */
  public static Window ZERO_WINDOW = SortablePart.Window.of(0, OrderKey.NONE);

  public abstract String getDisplayName();

  /** Returns the ordered list of parts. */
  public abstract List<SortOrder> getParts();

  public abstract int getIndex();

  /**
   * Returns the first CONTAINS part in list order, or null when none exists.
   */
  public SortOrder getContainsPart() {
    for (SortOrder component : getParts()) {
      if (component.getDirection().equals(SortOrder.Direction.CONTAINS)) {
        return component;
      }
    }

    return null;
  }

  /**
   * Builds a new list each call, keeping the original order; it is empty when every part is
   * CONTAINS.
   */
  public List<SortOrder> getNonContainsParts() {
    List<SortOrder> nonContainsFieldIndexComponents = new ArrayList<>();
    for (SortOrder component : getParts()) {
      if (!component.getDirection().equals(SortOrder.Direction.CONTAINS)) {
        nonContainsFieldIndexComponents.add(component);
      }
    }
    return nonContainsFieldIndexComponents;
  }
  
  public abstract Window getWindow();
}
