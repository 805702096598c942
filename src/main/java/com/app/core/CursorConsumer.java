/*
 * Callback that feeds each cursor it receives into CursorMapper.readCursor. It uses the mapper,
 * column indices, names, tables, parser and extras map fixed at construction, all stored as given.
 */
package com.app.core;

import android.database.Cursor;

import java.util.Map;

public final class CursorConsumer implements ObjectConsumer
{
    public final CursorMapper cursorMapper;
    public final int[] columnIndices;
    public final String[] columnNames;
    public final String[] tableNames;
    public final ValueParser parser;
    public final Map extras;

    public CursorConsumer(
        CursorMapper mapper, int[] indices, String[] names,
        String[] tables, ValueParser valueParser, Map map)
    {
        this.cursorMapper = mapper;
        this.columnIndices = indices;
        this.columnNames = names;
        this.tableNames = tables;
        this.parser = valueParser;
        this.extras = map;
    }

    @Override
    public final void accept(Object obj)
    {
        // The object must be a Cursor, or the cast throws ClassCastException. Every call reuses
        // the same captured arrays and map.
        CursorMapper.readCursor(cursorMapper, columnIndices, columnNames, tableNames, parser, extras, (Cursor) obj);
    }
}
