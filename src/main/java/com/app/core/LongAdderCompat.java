/*
 * Wraps java.util.concurrent.atomic.LongAdder through reflection so the code still loads where
 * that class is absent. A static block looks up the class, its add and sum methods and a public
 * no-argument constructor once. It records either all the handles or an initError. Each instance
 * then creates its own LongAdder, and callers should check isAvailable before constructing one,
 * since construction rethrows the stored error.
 */
package com.app.core;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Adaptation of concurrent {@link java.util.concurrent.atomic.LongAdder} fast counter implementation,
 * hiding API differences between JDK7 (no implementation) and JDK8 (has implementation).
 */
public final class LongAdderCompat implements Counter {

    private static final Logger LOGGER = Logger.getLogger(LongAdderCompat.class.getName());
    private static Constructor<?> longAdderConstructor;
    private static Method addMethod;
    private static Method sumMethod;
    /**
     * Non-null exactly when the lookup failed; the constructor throws this same instance on every
     * call.
     */
    private static RuntimeException initError;
    /**
     * The reflectively created LongAdder; it is reached only through addMethod.
     */
    private final Object adder;
    /**
     * Shared argument array for the common add(1) call, so that call allocates no new array.
     */
    private static final Object[] ONE_ARGS = new Object[] { 1L };

    static {
        Constructor<?> localLongAdderConstructor = null;
        Method localAddMethod = null;
        Method localSumMethod = null;
        Throwable exception = null;
        try {
            Class<?> longAdderClass = Class.forName("java.util.concurrent.atomic.LongAdder");
            localAddMethod = longAdderClass.getMethod("add", long.class);
            localSumMethod = longAdderClass.getMethod("sum");
            Constructor<?>[] constructors = longAdderClass.getConstructors();
            for (Constructor<?> currentLongAdderConstructor : constructors) {
                // Only a zero-parameter constructor fits, because newInstance at construction is
                // called without arguments.
                if (currentLongAdderConstructor.getParameterTypes().length == 0) {
                    localLongAdderConstructor = currentLongAdderConstructor;
                    break;
                }
            }
        } catch (Throwable t) {
            // Any Throwable, such as a missing class or method, is logged at FINE and treated as
            // unavailability rather than rethrown.
            LOGGER.log(Level.FINE, "LongAdder can not be found via reflection, "
                    + "this is normal for JDK7 and below", t);
            exception = t;

        }

        // A class with no public no-argument constructor also counts as failure; initError then
        // wraps a null cause.
        if (exception != null || localLongAdderConstructor == null) {
            longAdderConstructor = null;
            addMethod = null;
            sumMethod = null;
            initError = new RuntimeException(exception);
        } else {
            longAdderConstructor = localLongAdderConstructor;
            addMethod = localAddMethod;
            sumMethod = localSumMethod;
            initError = null;
        }
    }

    LongAdderCompat() {
        if (initError != null) {
            throw initError;
        }
        try {
            this.adder = longAdderConstructor.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Adds supplied value to the counter.
     *
     * @param addend - value to add
     */
    @Override
    public void add(long addend) {
        try {
            // Reflection errors, including exceptions thrown inside LongAdder.add, are rethrown
            // wrapped in a RuntimeException.
            addMethod.invoke(adder, addend == 1L ? ONE_ARGS : new Object[] { addend });
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * @return true if JVM has LongAdder support.
     */
    static boolean isAvailable() {
        return initError == null;
    }
}
