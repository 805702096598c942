/*
 * Persistence contract for ParsingEntity records: load all, insert, update, delete.
 */
package com.app.core;

import java.util.List;

public interface RecordStore {

    List<ParsingEntity> loadAll();

    long[] insert(ParsingEntity... parsingEntities);

    void update(ParsingEntity... parsingEntities);

    void delete(ParsingEntity... parsingEntities);
}
