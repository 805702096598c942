package com.app.core;

/**
 * Transform operation that adds a numeric operand to a previous value.
 */
public class NumericIncrementTransformOperation implements Composer {
    private FieldValue operand;

    /**
     * The operand is checked to be a number here, so asLong and asDouble only throw if this check
     * is bypassed.
     */
    public NumericIncrementTransformOperation(FieldValue operand) {
        Preconditions2.checkArgument(
                ValueChecks.isNumber(operand),
                "NumericIncrementTransformOperation expects a NumberValue operand");
        this.operand = operand;
    }

    /**
     * Returns the operand's value as a long. It is assumed that this value was validated when the
     * 'operand' was set, so its value is assumed to be valid.
     */
    private long asLong() {
        if (ValueChecks.isDouble(operand)) {
            // The cast truncates toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
            return (long) operand.getDoubleValue();
        } else if (ValueChecks.isInteger(operand)) {
            return operand.getIntegerValue();
        } else {
            throw Preconditions2.typeError(
                    "Expected 'operand' to be of Number type, but was "
                            + operand.getClass().getCanonicalName());
        }
    }

    /** Returns the operand's value as a double. */
    private double asDouble() {
        if (ValueChecks.isDouble(operand)) {
            return operand.getDoubleValue();
        } else if (ValueChecks.isInteger(operand)) {
            return operand.getIntegerValue();
        } else {
            throw Preconditions2.typeError(
                    "Expected 'operand' to be of Number type, but was "
                            + operand.getClass().getCanonicalName());
        }
    }

    /**
     * Applies 'previousValue' to 'operand', if 'previousValue' is a NumberValue. Otherwise,
     * previousValue value is ignored.
     */
    @Override
    public FieldValue apply(FieldValue previousValue, Timestamp localWriteTime) {
        // A non-numeric or missing previous value counts as integer 0, so incrementing it by 5
        // yields 5.
        FieldValue baseValue = simplify(previousValue);
        // Only integer plus integer stays integer; any double on either side gives a double
        // result.
        if (ValueChecks.isInteger(baseValue) && ValueChecks.isInteger(operand)) {
            // When both the base value and the operand are integers, do an integer addition
            // that saturates at the long limits instead of wrapping around.
            long sum = addWithOverflowCheck(baseValue.getIntegerValue(), asLong());
            return FieldValue.newBuilder().setIntegerValue(sum).build();

        } else if (ValueChecks.isInteger(baseValue)) {
            // If the previous field value is an integer and operand is a double, do a floating-point
            // addition with no saturation.
            double addedResult = baseValue.getIntegerValue() + asDouble();
            return FieldValue.newBuilder().setDoubleValue(addedResult).build();

        } else {
            // simplify always returns a number, so a base that is not an integer can only be a
            // double here.
            Preconditions2.checkArgument(
                    ValueChecks.isDouble(baseValue),
                    "Expected NumberValue to be of type DoubleValue, but was ",
                    previousValue.getClass().getCanonicalName());
            // The base value is a double, so add using double precision.
            double sum = baseValue.getDoubleValue() + asDouble();
            return FieldValue.newBuilder().setDoubleValue(sum).build();
        }
    }

    /**
     * Inspects the provided value, returning the provided value if it is a number, or a NumberValue
     * containing 0 if it is not.
     */
    @Override
    public FieldValue simplify(FieldValue value) {
        if (!ValueChecks.isNumber(value)) {
            return FieldValue.newBuilder().setIntegerValue(0).build();
        }
        return value;
    }

    /** Adds two longs, saturating at Long.MIN_VALUE and Long.MAX_VALUE on overflow. */
    private long addWithOverflowCheck(long x, long y) {
        long r = x + y;
        // Overflow happened only if both inputs differ in sign from the wrapped result, e.g.
        // Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE.
        if (((x ^ r) & (y ^ r)) < 0) {
            // Saturate at max/min value
            return r >= 0 ? Long.MIN_VALUE : Long.MAX_VALUE;
        }
        return r;
    }


    /**
     * The earlier transform is dropped; only the current one is kept.
     */
    @Override
    public FieldValue combine(FieldValue previousTransform, FieldValue currentTransform) {
        return currentTransform;
    }

    /** Returns the underlying operand */
    public FieldValue getOperand() {
        return operand;
    }
}
