/*
 * Static wrappers that pass every argument unchanged to builder functions in CoroutineBuildersKt
 * and BlockingBuildersKt and return their result as is. Each builder appears in two forms: a typed
 * one taking context, start mode and block, and an untyped WithDefaults one that also forwards an
 * int mask and an extra Object. The wrappers keep no state, so call order does not matter here.
 * Any threading, cancellation or blocking behaviour is decided entirely by the callees.
 */
package com.app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

/**
 * Static entry points that delegate to the coroutine builders.
 */
public final class CoroutineBuildersKt2 {


    /**
     * Delegates to suspendWithContext with the same context, block and completion. The return type
     * is Object rather than T because this follows the Kotlin suspend-function calling convention,
     * where completion is the continuation that receives the eventual value.
     */
    public static final <T> Object withContext(CoroutineContext context,
                                               Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block,
                                               Continuation<? super T> completion) {
        return CoroutineBuildersKt.suspendWithContext(context, block, completion);
    }

    /**
     * Untyped form of async: defaultsMask and deobfSuppress go to asyncCoroutine$default
     * untouched, so how context and start are treated is decided there, not here.
     */
    public static Deferred asyncWithDefaults(CoroutineScope receiver$0,
                                                  CoroutineContext context,
                                                  CoroutineStart start,
                                                  Function2 block,
                                                  int defaultsMask,
                                                  Object deobfSuppress) {
        return CoroutineBuildersKt.asyncCoroutine$default(receiver$0, context, start, block, defaultsMask, deobfSuppress);
    }

    /**
     * Typed async: the Deferred comes straight from asyncCoroutine, started in receiver$0 under
     * the given context and start mode, and carries the block's T.
     */
    public static final <T> Deferred<T> async(CoroutineScope receiver$0,
                                                    CoroutineContext context,
                                                    CoroutineStart start,
                                                    Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block) {
        return CoroutineBuildersKt.asyncCoroutine(receiver$0, context, start, block);
    }

    /**
     * Untyped counterpart of launch; the mask and trailing Object pass through to
     * runCoroutine$default without being inspected here.
     */
    public static Job launchWithDefaults(CoroutineScope receiver$0,
                                                                   CoroutineContext context,
                                                                   CoroutineStart start,
                                                                   Function2 block,
                                                                   int defaultsMask,
                                                                   Object deobfSuppress) {
        return CoroutineBuildersKt.runCoroutine$default(receiver$0, context, start, block, defaultsMask, deobfSuppress);
    }

    /**
     * Starts block in receiver$0 through runCoroutine and returns its Job; the block's result type
     * is fixed to Unit, so unlike async there is no value to await.
     */
    public static final Job launch(CoroutineScope receiver$0,
                                                                   CoroutineContext context,
                                                                   CoroutineStart start,
                                                                   Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
        return CoroutineBuildersKt.runCoroutine(receiver$0, context, start, block);
    }

    /**
     * Untyped blocking variant; InterruptedException from runBlockingDefault propagates to the
     * caller instead of being handled here.
     */
    public static Object runBlockingWithDefaults(CoroutineContext context,
                                                       Function2 block,
                                                       int defaultsMask,
                                                       Object deobfSuppress) throws InterruptedException {
        return BlockingBuildersKt.runBlockingDefault(context, block, defaultsMask, deobfSuppress);
    }

    /**
     * Returns the T that BlockingBuildersKt.runBlocking produces for block under context; an
     * InterruptedException reaches the caller unhandled.
     */
    public static final <T> T runBlocking(CoroutineContext context,
                                                        Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block) throws InterruptedException {
        return BlockingBuildersKt.runBlocking(context, block);
    }
}
