package com.app.core;

/**
 * Action that does nothing when executed.
 */
final class NoOpAction extends Lambda implements ResultSupplier {
    /**
     * The class holds no state, so one shared instance serves every caller.
     */
    public static final NoOpAction INSTANCE = new NoOpAction();

    NoOpAction() {
        super(0);
    }

    /**
     * Intentionally empty.
     */
    public final void doNothing() {
    }

    @Override
    public Object get2() {
        doNothing();
         // Returns Unit.INSTANCE rather than null.
         return Unit.INSTANCE;
    }
}
