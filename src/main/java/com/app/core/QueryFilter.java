/*
 * Models one query condition made of a field path, a comparison operator and a value. The create
 * factory picks a subclass from the operator and from whether the field is the document key, and
 * falls back to QueryFilter itself for plain comparisons. Equality and hashing use those three
 * final parts. getName joins them into one string, which toString also returns, and as an ItemBase
 * a filter lists itself as its only item.
 */
package com.app.core;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Represents a filter to be applied to query. */
public class QueryFilter extends  ItemBase  {

  /** Comparison operator of a filter, with its string form. */
  public enum Operator {
    LESS_THAN("<"),
    LESS_THAN_OR_EQUAL("<="),
    EQUAL("=="),
    NOT_EQUAL("!="),
    GREATER_THAN(">"),
    GREATER_THAN_OR_EQUAL(">="),
    ARRAY_CONTAINS("array_contains"),
    ARRAY_CONTAINS_ANY("array_contains_any"),
    IN("in"),
    NOT_IN("not_in");

    /**
     * The text used when an operator is printed, for example "<=" for LESS_THAN_OR_EQUAL.
     */
    private final String symbol;

    Operator(String symbol) {
      this.symbol = symbol;
    }

    @Override
    public String toString() {
      return symbol;
    }
  }

  private final FieldPath field;
  private final Operator operator;
  private final Value value;

  public static QueryFilter create(FieldPath field, Operator operator, Value value) {
    // Document-key fields get key-specific subclasses, and checkArgument rejects both array
    // operators for them.
    if (field.isDocumentKey()) {
      if (operator == Operator.IN) {
        return new KeyInFilter(field, value);
      } else if (operator == Operator.NOT_IN) {
        return new NotInPageFilter(field, value);
      } else {
        Preconditions2.checkArgument(
            operator != Operator.ARRAY_CONTAINS && operator != Operator.ARRAY_CONTAINS_ANY,
            operator.toString() + "queries don't make sense on document keys");
        return new KeyFilter(field, operator, value);
      }
    } else {
      if (operator == Operator.ARRAY_CONTAINS) {
        return new ArrayContainsFilter(field, value);
      } else if (operator == Operator.IN) {
        return new InFilter(field, value);
      } else if (operator == Operator.ARRAY_CONTAINS_ANY) {
        return new ArrayContainsAnyFilter(field, value);
      } else if (operator == Operator.NOT_IN) {
        return new NotInFilter(field, value);
      } else {
        return new QueryFilter(field, operator, value);
      }
    }
  }

  protected QueryFilter(FieldPath field, Operator operator, Value value) {
    this.field = field;
    this.operator = operator;
    this.value = value;
  }

  public boolean isInequality() {
    // NOT_EQUAL and NOT_IN count as inequalities along with the four range comparisons. EQUAL, IN
    // and both array operators do not.
    List<Operator> inequalities =
        Arrays.asList(
            Operator.LESS_THAN,
            Operator.LESS_THAN_OR_EQUAL,
            Operator.GREATER_THAN,
            Operator.GREATER_THAN_OR_EQUAL,
            Operator.NOT_EQUAL,
            Operator.NOT_IN);
    return inequalities.contains(operator);
  }

  @Override
  public boolean equals(Object o) {
    if (o == null) return false;
    // Any subclass instance passes this check, so only operator, field and value decide equality.
    if (!(o instanceof QueryFilter)) return false;

    QueryFilter other = (QueryFilter) o;
    return operator == other.operator && field.equals(other.field) && value.equals(other.value);
  }

  @Override
  public int hashCode() {
    // Starts at 37 and folds in operator, field and value with multiplier 31, using the same parts
    // that equals compares.
    int hash = 37;
    hash = 31 * hash + operator.hashCode();
    hash = 31 * hash + field.hashCode();
    hash = 31 * hash + value.hashCode();
    return hash;
  }

  @Override
  public String getName(){
    // Joins the field's canonical string, the operator symbol and the stringified value with no
    // separator between them.
    String result = getField().canonicalString() + getOperator().toString() + ValueChecks.stringify(getValue());
    return result;
  }
  @Override
  public List<QueryFilter> getItems() {
    // The one-element list is immutable, so callers cannot add items to it.
    return Collections.singletonList(this);
  }

  public FieldPath getField() {
    return field;
  }

  public Value getValue() {
    return value;
  }

  public Operator getOperator() {
    return operator;
  }

  @Override
  public String toString() {
    return getName();
  }
}
