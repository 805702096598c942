package com.app.core;

import java.util.List;

/**
 * The lists are stored as passed in. Changing them after canonicalId has been cached leaves the
 * cached id stale.
 */
public final class Query {

  private final String collectionGroup;
  private final List<OrderBy> orderBys;
  private final List<FilterCondition> filters;
  private final ResourcePath path;
  private final long limit;

  private final Bound endAt;
  private final Bound startAt;

  // Memoized canonical id.
  private String cachedCanonicalId;

  public Query(
      ResourcePath path,
      String collectionGroup,
      List<FilterCondition> filters,
      List<OrderBy> orderByList,
      long limit,
      Bound start,
      Bound end) {
    this.path = path;
    this.collectionGroup = collectionGroup;
    this.orderBys = orderByList;
    this.filters = filters;
    this.limit = limit;
    this.startAt = start;
    this.endAt = end;
  }

  /**
   * Returns a canonical string representing this query. It is computed once and
   * cached afterwards.
   */
  public String canonicalId() {
    // The cache is not synchronized. Concurrent first calls may each build the string, but they
    // produce equal results.
    if (cachedCanonicalId != null) {
      return cachedCanonicalId;
    }

    StringBuilder builder = new StringBuilder();
    builder.append(this.getPath().canonicalString());
    if (this.collectionGroup != null) {
      builder.append("|cg:").append(collectionGroup);
    }
    // Add filters.
    builder.append("|f:");
    // Filter names are appended back to back with no separator.
    for (FilterCondition filter : this.getFilters()) {
      builder.append(filter.getName());
    }
    // Add order by.
    builder.append("|ob:");
    for (OrderBy orderBy : this.getOrderBy()) {
      // The direction is appended directly after the field string, as "asc" or "desc".
      builder
          .append(orderBy.getField().canonicalString())
          .append((orderBy.getDirection().equals(OrderBy.Direction.ASCENDING) ? "asc" : "desc"));
    }
    // Add limit.
    if (this.hasLimit()) {
      // For example, a limit of 10 appends "|l:10".
      builder.append("|l:").append(this.getLimit());
    }
    // The letter is flipped between bounds: an inclusive start writes "b:", while an inclusive end
    // writes "a:".
    if (startAt != null) {
      builder
          .append("|lb:")
          .append(this.startAt.isInclusive() ? "b:" : "a:")
          .append(this.startAt.positionString());
    }
    if (endAt != null) {
      builder
          .append("|ub:")
          .append(this.endAt.isInclusive() ? "a:" : "b:")
          .append(this.endAt.positionString());
    }

    return (cachedCanonicalId = builder.toString());
  }

  /**
   * @return Whether a limit is set (-1 means no limit).
   */
  public boolean hasLimit() {
    // Only exactly -1 means no limit; any other value counts as a limit.
    return limit != -1L;
  }

  /**
   * @return The collection group used as an override in place of the collection
   * the query targets.
   */
  public String getCollectionGroup() {
    return collectionGroup;
  }

  /**
   * Returns the bound representing the end of the query.
   *
   * @return The bound representing the end of the query.
   */
  public Bound getEndAt() {
    return endAt;
  }

  /**
   * @return List of all filters on the Query.
   */
  public List<FilterCondition> getFilters() {
    return filters;
  }

  /**
   * @return List of field orderings for the query.
   */
  public List<OrderBy> getOrderBy() {
    return orderBys;
  }

  /**
   * @return Maximum number of documents to return, or -1 if no limit.
   */
  public long getLimit() {
    return limit;
  }

  /**
   * @return The base path of the Query.
   */
  public ResourcePath getPath() {
    return path;
  }

  /**
   * Returns the bound representing the start of the query.
   *
   * @return The bound representing the start of the query.
   */
  public Bound getStartAt() {
    return startAt;
  }

  /** Returns whether the query matches a single document by path (rather than a collection). */
  public boolean isDocumentQuery() {
    // Order-bys, limit and bounds are not checked here.
    return DocumentKey.isDocumentKey(path) && collectionGroup == null && filters.isEmpty();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    Query query = (Query) o;
    // Compares every field except the cached canonical id.
    if (collectionGroup != null ? !collectionGroup.equals(query.collectionGroup) : query.collectionGroup != null) {
      return false;
    }
    if (limit != query.limit) {
      return false;
    }
    if (!orderBys.equals(query.orderBys)) {
      return false;
    }
    if (!filters.equals(query.filters)) {
      return false;
    }
    if (!path.equals(query.path)) {
      return false;
    }
    if (startAt != null ? !startAt.equals(query.startAt) : query.startAt != null) {
      return false;
    }
    return endAt != null ? endAt.equals(query.endAt) : query.endAt == null;
  }

  @Override
  public int hashCode() {
    int result = orderBys.hashCode();
    result = 31 * result + (collectionGroup != null ? collectionGroup.hashCode() : 0);
    result = 31 * result + filters.hashCode();
    result = 31 * result + path.hashCode();
    // Folds the 64-bit limit into an int, the same way Long.hashCode does.
    result = 31 * result + (int) (limit ^ (limit >>> 32));
    result = 31 * result + (startAt != null ? startAt.hashCode() : 0);
    result = 31 * result + (endAt != null ? endAt.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Limit and bounds are omitted, so two different queries can print the same. Use canonicalId
    // when identity matters.
    StringBuilder builder = new StringBuilder();
    builder.append("Query(").append(this.getPath().canonicalString());
    if (collectionGroup != null) {
      builder.append(" collectionGroup=").append(collectionGroup);
    }
    if (!filters.isEmpty()) {
      builder.append(" where ");
      for (int i = 0; i < filters.size(); i++) {
        if (i > 0) {
          builder.append(" and ");
        }
        builder.append(filters.get(i));
      }
    }

    if (!orderBys.isEmpty()) {
      builder.append(" order by ");
      for (int i = 0; i < orderBys.size(); i++) {
        if (i > 0) {
          builder.append(", ");
        }
        builder.append(orderBys.get(i));
      }
    }

    builder.append(")");
    return builder.toString();
  }
}
