/*
 * Names log chunks after one download id: describeChunk ignores level and time, so id 42 always
 * yields "42".
 */
package com.app.core;

public final class DownloadIdFormatter implements ChunkDescriber {
    final long id;

    DownloadIdFormatter(long id) {
        this.id = id;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public String describeChunk(int level, long time) {
        return String.valueOf(id);
    }
}
