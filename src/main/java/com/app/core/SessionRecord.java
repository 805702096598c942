/*
 * Immutable record of an owner, a list of item groups, metadata and a title, created through its
 * builder and turned into bytes by RecordEncoder. Builder fields start unset, so any part never
 * set stays null, except the item list, which starts empty, and the title, which starts as an
 * empty string.
 */
package com.app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SessionRecord {
   /**
    * Built when the class loads from an untouched builder, so it holds only the builder defaults.
    */
   private static final SessionRecord EMPTY = builder().build();
   private final LongPair owner;
   private final List<ItemGroup> items;
   private final RecordMeta meta;
   private final String title;

   /**
    * Stores the list as given; build passes in a read-only view.
    */
   SessionRecord(LongPair owner, List<ItemGroup> items, RecordMeta meta, String title) {
      this.owner = owner;
      this.items = items;
      this.meta = meta;
      this.title = title;
   }

   public static SessionRecord.Builder builder() {
      return new SessionRecord.Builder();
   }

   public String getTitle() {
      return this.title;
   }

   public RecordMeta getMeta() {
      return this.meta;
   }

   public List<ItemGroup> getItems() {
      return this.items;
   }

   public LongPair getOwner() {
      return this.owner;
   }

   public byte[] toBytes() {
      // Encoding is left wholly to RecordEncoder.
      return RecordEncoder.encode(this);
   }

   public static final class Builder {
      private LongPair owner = null;
      /**
       * Each builder owns its own list; addItem appends in call order and keeps duplicates and
       * nulls.
       */
      private List<ItemGroup> items = new ArrayList<>();
      private RecordMeta meta = null;
      private String title = "";

      Builder() {
      }

      public SessionRecord.Builder addItem(ItemGroup item) {
         this.items.add(item);
         return this;
      }

      public SessionRecord build() {
         // The list is wrapped in a read-only view rather than copied, so adding to this builder
         // after build also changes records built earlier.
         return new SessionRecord(this.owner, Collections.unmodifiableList(this.items), this.meta, this.title);
      }

      public SessionRecord.Builder setTitle(String title) {
         this.title = title;
         return this;
      }

      public SessionRecord.Builder setMeta(RecordMeta meta) {
         this.meta = meta;
         return this;
      }

      public SessionRecord.Builder setOwner(LongPair owner) {
         this.owner = owner;
         return this;
      }
   }
}
