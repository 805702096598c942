/*
 * Data access for download slices, grouped by indexId; insertAndGetIds also returns the ids of the
 * rows it inserted.
 */
package com.app.core;

import java.util.List;

public interface SliceDao {
    DownloadSlice find(int indexId, long start, long end);

    void delete(int id);

    List<DownloadSlice> getEntries(int indexId);

    void insert(DownloadSlice... entry);

    long[] insertAndGetIds(DownloadSlice... entry);
}
