/*
 * Static pass-throughs for coroutine plumbing: wrapSuspend and unwrapSuspend forward their
 * arguments unchanged to CoroutineIntrinsics, and getCoroutineSuspended returns the
 * CoroutineSuspend marker, so each result is exactly what those classes produce.
 */
package com.app.core;

/**
 * 协程操作工具类，用于处理Kotlin协程的底层操作
 */
public final class CoroutineUtils extends CoroutineSuspend {

    /**
     * 包装挂起的块执行，转换为可执行的协程体
     */
    public static CoroutineResult wrapSuspend(ObjectComparator block, Object instance, CoroutineResult completion) {
        return CoroutineIntrinsics.wrapSuspend(block, instance, completion);
    }

    /**
     * 解除挂起，获取原始的协程结果包装器
     */
    public static CoroutineResult unwrapSuspend(CoroutineResult result) {
        return CoroutineIntrinsics.unwrapSuspend(result);
    }

    /**
     * 获取当前协程的挂起状态标记
     */
    public static Object getCoroutineSuspended() {
        return CoroutineSuspend.getCoroutineSuspended();
    }
}
