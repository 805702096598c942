package com.app.core;

class CoroutineSuspend extends CoroutineIntrinsics {
    /**
     * Returns the marker that a suspending call hands back when it suspends instead of completing.
     */
    public static Object getCoroutineSuspended() {
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
