/*
 * Raw List extension adding raw-list access, item lookup, mutable copying and ByteString appends.
 */
package com.app.core;

import androidx.datastore.preferences.protobuf.ByteString;

import java.util.List;

public interface ProtoList2 extends List {

    List<?> asRawList();

    Object getItem(int index);

    ProtoList2 mutableCopy();

    void appendField(ByteString field);
}
