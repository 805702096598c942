package com.app.core;

final class SegmentPool {

    /**
     * Counts 8192 bytes per pooled segment. It changes only under the class lock.
     */
    static long poolSize;

    static Segment poolHead;

    static void recycle(Segment segment) {
        // Only segments unlinked from any list may be recycled.
        if (segment.next != null || segment.prev != null) {
            throw new IllegalArgumentException();
        }
        if (segment.shared) {
            return; // Shared segments are not recycled.
        }

        synchronized (SegmentPool.class) {
            // Each pooled segment counts as 8192 bytes; the pool holds at most 65536.
            if (poolSize + 8192L > 65536L) return; // Pool is full.
            poolSize += 8192L;
            segment.next = poolHead;
            // The positions are reset so that a segment taken from the pool starts empty.
            segment.pos = segment.limit = 0;
            poolHead = segment;
        }
    }


    /**
     * Pops the most recently recycled segment, or creates a new one when the pool is empty.
     */
    static Segment take() {
        synchronized (SegmentPool.class) {
            if (poolHead != null) {
                Segment result = poolHead;
                poolHead = result.next;
                // Unlinking the segment from the pool keeps recycle's linkage check valid for it
                // later.
                result.next = null;
                poolSize -= 8192L;
                return result;
            }
        }
        return new Segment(); // Pool is empty.
    }

    private SegmentPool() {
    }
}
