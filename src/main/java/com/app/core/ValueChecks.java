/*
 * Orders, tests for equality and prints protobuf-style Value messages. typeOrder maps each kind of
 * value to a rank. It folds integers and doubles into one rank and singles out two special maps:
 * server timestamps (rank 4) and the max sentinel (Integer.MAX_VALUE). compare orders first by
 * rank, then calls a comparison for that kind, which recurses into arrays and maps. valuesEqual
 * follows the same ranks but uses stricter numeric equality. stringify walks a value recursively
 * and sorts map keys so the output is stable.
 */
package com.app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ValueChecks {

    /**
     * valuesEqual treats this as equal to any double NaN, because doubleToLongBits maps every NaN
     * to one bit pattern.
     */
    public static final Value NAN_VALUE = Value.newBuilder().setDoubleValue(Double.NaN).build();
    public static final Value NULL_VALUE = Value.newBuilder().setNullValue(com.google.protobuf.NullValue.NULL_VALUE).build();
    public static final Value NULL_VALUE_REF = ValueChecks.NULL_VALUE;
    /**
     * A map whose __type__ field equals this value is treated by isMaxValue as the max sentinel,
     * whatever its other fields are.
     */
    private static final Value MAX_VALUE = Value.newBuilder().setStringValue("__max__").build();
    /**
     * typeOrder ranks this map Integer.MAX_VALUE, so it sorts after values of every other rank and
     * compares equal to any other sentinel map.
     */
    public static final Value MAX_SENTINEL_MAP =
            Value.newBuilder()
                    .setMapValue(StructMessage.newBuilder().putFields("__type__", MAX_VALUE))
                    .build();

    /**
     * Values of different ranks are ordered by rank alone. For example, false (rank 1) sorts
     * before 0 (rank 2), and any number sorts before any string (rank 5). Within a rank, the
     * switch picks the comparison for that kind.
     */
    public static int compare(Value left, Value right) {
        int leftType = ValueChecks.typeOrder(left);
        int rightType = ValueChecks.typeOrder(right);

        if (leftType != rightType) {
            return Comparators.compareInts(leftType, rightType);
        }

        switch (leftType) {
            case Integer.MAX_VALUE:
                return 0; // MAX always equals itself.
            case 0:
                return 0; // nulls are all equal
            case 1:
                return Comparators.compareBooleans(left.getBooleanValue(), right.getBooleanValue());
            case 2:
                return compareNumbers(left, right);
            case 3:
                return compareTimestamps(left.getTimestampValue(), right.getTimestampValue());
            case 4:
                // Server timestamps are compared by the timestamps that ServerTimestamps.resolve
                // returns for each side.
                return compareTimestamps(
                        ServerTimestamps.resolve(left), ServerTimestamps.resolve(right));
            case 5:
                // String.compareTo orders by UTF-16 code units, so "Z" sorts before "a".
                return left.getStringValue().compareTo(right.getStringValue());
            case 6:
                return Comparators.compareBytes(left.getBytesValue(), right.getBytesValue());
            case 7:
                return comparePaths(left.getReferenceValue(), right.getReferenceValue());
            case 8:
                return compareGeoPoints(left.getGeoPointValue(), right.getGeoPointValue());
            case 9:
                return compareArrays(left.getArrayValue(), right.getArrayValue());
            case 10:
                return compareMaps(left.getMapValue(), right.getMapValue());

            default:
                throw Preconditions2.invalidArgument("Invalid value type: " + leftType);
        }
    }

    /**
     * Equal only when the lengths match and every pair at the same index is valuesEqual. Order
     * matters, so [1,2] and [2,1] differ.
     */
    private static boolean arrayEquals(Value left, Value right) {
        ArrayValue leftArray = left.getArrayValue();
        ArrayValue rightArray = right.getArrayValue();
        if (leftArray.getValuesCount() != rightArray.getValuesCount()) {
            return false;
        }

        for (int i = 0; i < leftArray.getValuesCount(); ++i) {
            if (!ValueChecks.valuesEqual(leftArray.getValues(i), rightArray.getValues(i))) {
                return false;
            }
        }
        return true;
    }

    /** Builds a readable string form of the given value. */
    public static String stringify(Value value) {
        // For example, a map {b: 1, a: [true, "x"]} renders as {a:[true,x],b:1}. Strings are not
        // quoted, so the string "1" and the integer 1 print the same.
        StringBuilder builder = new StringBuilder();
        ValueChecks.appendValue(builder, value);
        return builder.toString();
    }

    private static void appendArray(StringBuilder builder, ArrayValue arrayValue) {
        builder.append("[");
        for (int i = 0; i < arrayValue.getValuesCount(); ++i) {
            ValueChecks.appendValue(builder, arrayValue.getValues(i));
            // Commas go only between elements, so an empty array prints as [].
            if (i != arrayValue.getValuesCount() - 1) {
                builder.append(",");
            }
        }
        builder.append("]");
    }

    private static void appendGeoPoint(StringBuilder builder, GeoPoint2 value) {
        builder.append(String.format("geo(%s,%s)", value.getLatitude(), value.getLongitude()));
    }

    private static void appendReference(StringBuilder builder, Value value) {
        Preconditions2.checkArgument(
                ValueChecks.isReference(value), "Value should be a ReferenceValue");
        builder.append(DocumentKey.toDocumentPath(value.getReferenceValue()));
    }

    private static void appendMap(StringBuilder builder, StructMessage value) {
        // Sorted keys for consistent ordering.
        List<String> sortedKeys = new ArrayList<>(value.getFieldsMap().keySet());
        Collections.sort(sortedKeys);
        builder.append("{");
        // first suppresses the comma before the first entry, so an empty map prints as {}.
        boolean first = true;
        for (String key : sortedKeys) {
            if (!first) {
                builder.append(",");
            } else {
                first = false;
            }
            builder.append(key);
            builder.append(":");
            ValueChecks.appendValue(builder, value.getField(key));
        }
        builder.append("}");
    }

    private static void appendTimestamp(StringBuilder builder, com.google.protobuf.Timestamp value) {
        // Seconds and nanos print as raw numbers, for example time(10,500).
        builder.append(String.format("time(%s,%s)", value.getSeconds(), value.getNanos()));
    }

    private static void appendValue(StringBuilder builder, Value value) {
        // Dispatches on the protobuf kind directly rather than on typeOrder, so server timestamps
        // and the max sentinel print as ordinary maps.
        switch (value.getValueTypeCase()) {
            case NULL_VALUE:
                builder.append("null");
                break;
            case BOOLEAN_VALUE:
                builder.append(value.getBooleanValue());
                break;
            case INTEGER_VALUE:
                builder.append(value.getIntegerValue());
                break;
            case DOUBLE_VALUE:
                builder.append(value.getDoubleValue());
                break;
            case TIMESTAMP_VALUE:
                ValueChecks.appendTimestamp(builder, value.getTimestampValue());
                break;
            case STRING_VALUE:
                builder.append(value.getStringValue());
                break;
            case BYTES_VALUE:
                builder.append(Comparators.encodeBase64(value.getBytesValue()));
                break;
            case REFERENCE_VALUE:
                ValueChecks.appendReference(builder, value);
                break;
            case GEO_POINT_VALUE:
                ValueChecks.appendGeoPoint(builder, value.getGeoPointValue());
                break;
            case ARRAY_VALUE:
                ValueChecks.appendArray(builder, value.getArrayValue());
                break;
            case MAP_VALUE:
                ValueChecks.appendMap(builder, value.getMapValue());
                break;
            default:
                throw Preconditions2.invalidArgument("Invalid value type: " + value.getValueTypeCase());
        }
    }

    private static int compareArrays(ArrayValue left, ArrayValue right) {
        // Lexicographic: the first unequal pair decides. If one array is a prefix of the other,
        // the shorter sorts first, so [1,2] < [1,2,0], while [1,3] > [1,2,9].
        int minLength = Math.min(left.getValuesCount(), right.getValuesCount());
        for (int i = 0; i < minLength; ++i) {
            int cmp = ValueChecks.compare(left.getValues(i), right.getValues(i));
            if (cmp != 0) {
                return cmp;
            }
        }
        return Comparators.compareInts(left.getValuesCount(), right.getValuesCount());
    }

    private static int compareGeoPoints(GeoPoint2 left, GeoPoint2 right) {
        // Latitude decides first; longitude only breaks ties.
        int cmp = Comparators.compareDoubles(left.getLatitude(), right.getLatitude());
        if (cmp == 0) {
            return Comparators.compareDoubles(left.getLongitude(), right.getLongitude());
        }
        return cmp;
    }

    private static int compareMaps(StructMessage left, StructMessage right) {
        // TreeMap sorts the keys for us.
        Iterator<Map.Entry<String, Value>> leftIt = new TreeMap<>(left.getFieldsMap()).entrySet().iterator();
        Iterator<Map.Entry<String, Value>> rightIt = new TreeMap<>(right.getFieldsMap()).entrySet().iterator();

        // Walks both sorted entry lists in step. A smaller key at the same position decides, so
        // {a:5} < {b:1} because "a" < "b", even though 5 > 1. Equal keys fall through to comparing
        // the values.
        while (leftIt.hasNext() && rightIt.hasNext()) {
            Map.Entry<String, Value> currLeft = leftIt.next();
            Map.Entry<String, Value> currRight = rightIt.next();
            int keyCompare = currLeft.getKey().compareTo(currRight.getKey());
            if (keyCompare != 0) {
                return keyCompare;
            }

            int valueCompare = ValueChecks.compare(currLeft.getValue(), currRight.getValue());
            if (valueCompare != 0) {
                return valueCompare;
            }
        }

        // Only equal if both iterators are exhausted.
        return Comparators.compareBooleans(leftIt.hasNext(), rightIt.hasNext());
    }

    static private int comparePaths(String left, String right) {
        // Compares the paths segment by segment.
        String[] leftSegments = left.split("/", -1);
        String[] rightSegments = right.split("/", -1);

        int length = Math.min(leftSegments.length, rightSegments.length);
        for (int i = 0; i < length; ++i) {
            int cmp = leftSegments[i].compareTo(rightSegments[i]);
            if (cmp != 0) {
                return cmp;
            }
        }

        // When all shared segments match, the path with fewer segments sorts first.
        return Comparators.compareInts(leftSegments.length, rightSegments.length);
    }

    private static int compareNumbers(Value left, Value right) {
        // Mixed integer/double pairs use compareDoubleToLong with the double first. When the
        // integer is on the left, the arguments are swapped and the sign is flipped, so compare(1,
        // 1.5) is the negation of compare(1.5, 1).
        if (left.getValueTypeCase() == Value.ValueType.DOUBLE_VALUE) {
            double leftDouble = left.getDoubleValue();
            if (right.getValueTypeCase() == Value.ValueType.DOUBLE_VALUE) {
                return Comparators.compareDoubles(leftDouble, right.getDoubleValue());
            } else if (right.getValueTypeCase() == Value.ValueType.INTEGER_VALUE) {
                return Comparators.compareDoubleToLong(leftDouble, right.getIntegerValue());
            }
        } else if (left.getValueTypeCase() == Value.ValueType.INTEGER_VALUE) {
            long leftInt = left.getIntegerValue();
            if (right.getValueTypeCase() == Value.ValueType.INTEGER_VALUE) {
                return Comparators.compareLongs(leftInt, right.getIntegerValue());
            } else if (right.getValueTypeCase() == Value.ValueType.DOUBLE_VALUE) {
                return -1 * Comparators.compareDoubleToLong(right.getDoubleValue(), leftInt);
            }
        }
        throw Preconditions2.invalidArgument("Unexpected values: %s vs %s", left, right);
    }

    private static int compareTimestamps(
            com.google.protobuf.Timestamp left, com.google.protobuf.Timestamp right) {
        // Seconds decide first and nanos break ties, so (5s, 900ns) < (6s, 0ns).
        int secondsCompare = Comparators.compareLongs(left.getSeconds(), right.getSeconds());
        if (secondsCompare != 0) {
            return secondsCompare;
        }
        return Comparators.compareInts(left.getNanos(), right.getNanos());
    }


    /**
     * A linear scan with valuesEqual, so membership follows its rules. For example, an integer 1
     * is not found in a list holding only the double 1.0.
     */
    public static boolean containsValue(ValueList valueList, Value v) {
        for (Value value : valueList.getValuesList()) {
            if (ValueChecks.valuesEqual(value, v)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The same reference, including two nulls, is equal; a single null is not. compare puts
     * integers and doubles in one rank and compares them across kinds, but numbersEqual returns
     * false for any integer/double pair, so 1 and 1.0 are never equal here.
     */
    public static boolean valuesEqual(Value left, Value right) {
        if (left == right) {
            return true;
        }

        if (left == null || right == null) {
            return false;
        }

        int leftType = ValueChecks.typeOrder(left);
        int rightType = ValueChecks.typeOrder(right);

        if (leftType != rightType) {
            return false;
        }

        switch (leftType) {
            case Integer.MAX_VALUE:
                return true; // MAX_VALUE == MAX_VALUE
            case 2:
                return ValueChecks.numbersEqual(left, right);
            case 4:
                return ServerTimestamps.resolve(left).equals(ServerTimestamps.resolve(right));
            case 9:
                return ValueChecks.arrayEquals(left, right);
            case 10:
                return ValueChecks.mapsEqual(left, right);
            default:
                // The remaining ranks (null, boolean, timestamp, string, bytes, reference and geo
                // point) fall back to message equals.
                return left.equals(right);

        }
    }

    private static boolean numbersEqual(Value left, Value right) {
        if ((left.getValueTypeCase() == Value.ValueType.INTEGER_VALUE
                && right.getValueTypeCase() == Value.ValueType.INTEGER_VALUE)) {
            return left.getIntegerValue() == right.getIntegerValue();
        } else if (left.getValueTypeCase() == Value.ValueType.DOUBLE_VALUE
                && right.getValueTypeCase() == Value.ValueType.DOUBLE_VALUE) {
            // Comparing bit patterns makes NaN equal to NaN, but 0.0 and -0.0 unequal.
            return Double.doubleToLongBits(left.getDoubleValue())
                    == Double.doubleToLongBits(right.getDoubleValue());
        } else {
            return false;
        }
    }

    /**
     * Rank 4 exists only for server-timestamp maps. The server-timestamp check runs before the max
     * check, so a map that passes both is ranked 4. Plain maps rank 10, and any kind not listed
     * throws.
     */
    public static int typeOrder(Value value) {
        switch (value.getValueTypeCase()) {
            case NULL_VALUE:
                return 0;
            case BOOLEAN_VALUE:
                return 1;
            case INTEGER_VALUE:
            case DOUBLE_VALUE:
                return 2;
            case TIMESTAMP_VALUE:
                return 3;
            case STRING_VALUE:
                return 5;
            case BYTES_VALUE:
                return 6;
            case REFERENCE_VALUE:
                return 7;
            case GEO_POINT_VALUE:
                return 8;
            case ARRAY_VALUE:
                return 9;
            case MAP_VALUE:
                if (ServerTimestamps.isServerTimestamp(value)) {
                    return 4;
                } else if (ValueChecks.isMaxValue(value)) {
                    return Integer.MAX_VALUE;
                }
                return 10;
            default:
                throw Preconditions2.invalidArgument("Invalid value type: " + value.getValueTypeCase());
        }
    }

    private static boolean mapsEqual(Value left, Value right) {
        StructMessage leftMap = left.getMapValue();
        StructMessage rightMap = right.getMapValue();
        // With equal sizes, checking each left key against the right map is enough. A key missing
        // on the right yields null, which valuesEqual treats as unequal to the non-null left
        // value.
        if (leftMap.getFieldsCount() != rightMap.getFieldsCount()) {
            return false;
        }

        for (Map.Entry<String, Value> entry : leftMap.getFieldsMap().entrySet()) {
            Value value = rightMap.getFieldsMap().get(entry.getKey());
            if (!ValueChecks.valuesEqual(entry.getValue(), value)) {
                return false;
            }
        }

        return true;
    }

    public static boolean isArray(Value value) {
        return value != null && value.getValueTypeCase() == Value.ValueType.ARRAY_VALUE;
    }

    public static boolean isDouble(Value value) {
        return value != null && value.getValueTypeCase() == Value.ValueType.DOUBLE_VALUE;
    }

    public static boolean isNull(Value value) {
        return value != null && value.getValueTypeCase() == Value.ValueType.NULL_VALUE;
    }

    public static boolean isMap(Value value) {
        return value != null && value.getValueTypeCase() == Value.ValueType.MAP_VALUE;
    }

    public static boolean isInteger(Value value) {
        return value != null && value.getValueTypeCase() == Value.ValueType.INTEGER_VALUE;
    }

    public static boolean isMaxValue(Value value) {
        // Only the __type__ field is checked; other fields in the map do not affect the result.
        return ValueChecks.MAX_VALUE.equals(value.getMapValue().getFieldsMap().get("__type__"));
    }

    public static boolean isNaN(Value value) {
        return value != null && Double.isNaN(value.getDoubleValue());
    }

    public static boolean isReference(Value value) {
        return value != null && value.getValueTypeCase() == Value.ValueType.REFERENCE_VALUE;
    }

    public static boolean isNumber(Value value) {
        // True for either numeric kind; null gives false because both helpers check for null.
        return ValueChecks.isInteger(value) || ValueChecks.isDouble(value);
    }
}
