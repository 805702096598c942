/*
 * Computes the chunk size for a download task and is installed as the download creator in
 * DownloadManager3.initDatabases.
 */
package com.app.core;

public final class ChunkSizeCalculator implements DownloadCreator {

    ChunkSizeCalculator() {
    }

    /* Facebook media uses a fixed 1 MiB chunk; everything else is split across the connections. */
    @Override
    public long calculate(int taskId, long startChunk, int chunkPosition) {
        long chunkSize;
        ResourceDao resourceDao = DownloadManager3.getResourceDao();
        CalendarEvent entity = resourceDao.findById(taskId);
        if (entity != null && "Facebook".equals(entity.getLocation())) {
            chunkSize = 1048576;
        } else {
            // Clamping to 1 keeps the division below from dividing by zero.
            if (chunkPosition < 1) {
                chunkPosition = 1;
            }
            // Both operands are long, so the quotient is truncated before ceil runs: 10 and 3 give
            // 3.
            chunkSize = (long) Math.ceil((double) (startChunk / ((long) chunkPosition)));
        }
        return chunkSize;
    }

}
