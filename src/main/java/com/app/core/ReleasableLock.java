/*
 * Abstract type whose only subclass is the private ReleasableLockImpl returned by create; the
 * private constructor keeps subclasses inside this class. Only setReleased changes the flag.
 * release just reads the flag and returns quietly while it is false, so repeated release calls
 * never throw unless setReleased(true) has been called.
 */
package com.app.core;

public abstract class ReleasableLock {
    public static ReleasableLock create() {
        return new ReleasableLockImpl();
    }

    abstract void setReleased(boolean released);

    // Throws if this instance has been marked as released.
    public abstract void release();

    private ReleasableLock() {
    }

    private static class ReleasableLockImpl extends ReleasableLock {
        /**
         * Volatile, so a flag set on one thread is seen by release on another.
         */
        private volatile boolean released;

        ReleasableLockImpl() {
            super();
        }

        @Override
        public void release() {
            if (this.released) {
                throw new IllegalStateException("Already released");
            }
        }

        @Override
        public void setReleased(boolean released) {
            this.released = released;
        }
    }
}
