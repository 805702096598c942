/*
 * Shortens a stack trace to at most maxDepth frames by trying the given filters in order, then
 * falling back to the trimmer if the trace is still too long.
 */
package com.app.core;

public class StackTraceFilterChain implements StackTraceFilter {

    private final StackTraceFilter[] filters;

    private final int maxDepth;

    private final StackTraceTrimmer trimmer;

    public StackTraceFilterChain(int i, StackTraceFilter... stackTraceFilterArr) {
        this.maxDepth = i;
        this.filters = stackTraceFilterArr;
        this.trimmer = new StackTraceTrimmer(i);
    }

    @Override
    public StackTraceElement[] filter(StackTraceElement[] stackTraceElementArr) {
        StackTraceElement[] coroutineStackFrameArr = stackTraceElementArr;
        // Example with maxDepth 5 and an 8-frame trace: if the first filter returns 6 frames and
        // the second returns 4, the loop stops at 4. If every filter returns more than 5 frames,
        // or there are no filters, the current result goes to the trimmer.
        if (coroutineStackFrameArr.length <= this.maxDepth) {
            return coroutineStackFrameArr;
        }
        // Each filter is tried on the original trace until one result is short enough.
        for (StackTraceFilter filter : this.filters) {
            if (coroutineStackFrameArr.length <= this.maxDepth) {
                break;
            }
            coroutineStackFrameArr = filter.filter(stackTraceElementArr);
        }
        if (coroutineStackFrameArr.length > this.maxDepth) {
            coroutineStackFrameArr = this.trimmer.trim(coroutineStackFrameArr);
        }
        return coroutineStackFrameArr;
    }

}
