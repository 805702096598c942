package com.app.core;

import java.util.List;

public interface IndexDao {
    TouchState find(int indexId, long start, long end);

    void delete(int id);

    List<TouchState> getEntries(int indexId);

    void insert(TouchState... entry);

    long[] insertAndGetIds(TouchState... entry);
}
