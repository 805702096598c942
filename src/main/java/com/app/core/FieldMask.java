/*
 * Represents a set of field paths. A path counts as covered when any member of the set is a prefix
 * of it, and equality and hashing follow the set's contents.
 */
package com.app.core;

import java.util.HashSet;
import java.util.Set;

public final class FieldMask {

  /**
   * Wraps an empty set, so includes returns false for every path unless that set is later changed
   * through getFields.
   */
  public static FieldMask EMPTY = FieldMask.of(new HashSet<FieldPath>());

  private final Set<FieldPath> fields;

  private FieldMask(Set<FieldPath> fields) {
    this.fields = fields;
  }

  public static FieldMask of(Set<FieldPath> fieldPaths) {
    return new FieldMask(fieldPaths);
  }

  /**
   * Returns true at the first member whose isPrefixOf accepts the path; an empty set returns
   * false.
   */
  public boolean includes(FieldPath fieldPath) {
    for (FieldPath field : fields) {
      if (field.isPrefixOf(fieldPath)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns the very set passed to of, not a copy, so changing it changes this mask, its equality
   * and its hashCode.
   */
  public Set<FieldPath> getFields() {
    return fields;
  }

  @Override
  public String toString() {
    return "FieldMask{" + "mask=" + fields.toString() + '}';
  }

  @Override
  public int hashCode() {
    return fields.hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    FieldMask mask = (FieldMask) obj;
    return fields.equals(mask.fields);
  }
}
