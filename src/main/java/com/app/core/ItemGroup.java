/*
 * Holds a name and a read-only list of GroupEntry items, created through Builder since the
 * constructor is package-private. Unset builder fields default to an empty name and an empty list,
 * as EMPTY shows.
 */
package com.app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ItemGroup {

    private final List<GroupEntry> items;
    private final String name;

    private static final ItemGroup EMPTY = ItemGroup.builder().build();

    public static Builder builder() {
        return new Builder();
    }

    ItemGroup(String name, List<GroupEntry> items) {
        this.name = name;
        this.items = items;
    }

    /**
     *
     * @return 列表.
     */
    public List<GroupEntry> getItems() {
        return this.items;
    }

    /**
     *
     * @return 名字.
     */
    public String getName() {
        return name;
    }

    public static final class Builder {

        private String name = "";

        private List<GroupEntry> items = new ArrayList<>();

        Builder() {}

        public ItemGroup build() {
            // The list is wrapped, not copied, so later changes to the list passed to setItems
            // show through getItems; a null list makes build throw.
            return new ItemGroup(name, Collections.unmodifiableList(items));
        }

        public Builder setItems(List<GroupEntry> items) {
            this.items = items;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }
    }
}
