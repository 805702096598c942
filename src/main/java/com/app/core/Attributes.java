/*
 * Holds an ordered set of key/value attributes in two parallel arrays, keys and vals, of which
 * only the first size slots are live; a null value marks a boolean attribute. put, putIgnoreCase
 * and addAll find an existing key by linear scan and overwrite it, or else append through
 * add_method, which grows both arrays together via ensureCapacity. Readers either get fresh
 * Attribute objects built from the arrays (iterator, asList) or a value string, where a missing
 * key and a null value both read as empty. html writes every live pair as markup, and the
 * iterator's remove shifts later entries left.
 */
package com.app.core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class Attributes implements Iterable<Attribute>, Cloneable {
    private static final String[] EMPTY_STRINGS = new String[0];

    private int size = 0; // number of slots used (not total capacity, which is keys.length)

    /**
     * Starts as the shared empty array, also used by vals; ensureCapacity and clone always replace
     * keys and vals together, so both arrays keep the same length.
     */
    String[] keys = EMPTY_STRINGS;
    // attribute values; a null value marks a boolean attribute
    String[] vals = keys;


    /**
     * Reserves room for every incoming pair up front, so the puts that follow never grow the
     * arrays again; keys already present are overwritten in place, so some reserved slots may stay
     * unused.
     */
    public void addAll(Attributes incoming) {
        if (incoming.size() == 0)
            return;
        ensureCapacity(size + incoming.size);
        for (Attribute x : incoming)
            put(x);
    }

    /**
     * Get the number of attributes in this set.
     * @return size
     */

    public int size() {
        return size;
    }

    /**
     * Stores the key and value, then sets the passed attribute's parent to this set; a null
     * attribute fails validation before anything changes.
     */
    public Attributes put(Attribute attribute) {
        Validate.notNull(attribute);
        put(attribute.getKey(), attribute.getValue());
        attribute.parent = this;
        return this;
    }

    /**
     Put an attribute by key. (key=value)
     @param key attribute key
     @param value attribute value
     */

    public Attributes put(String key, String value) {
        // An existing exact-case key keeps its position and only its value changes; only a new key
        // is appended at the end.
        int i = indexOfKey(key);
        if (i != -1)
            vals[i] = value;
        else
            add_method(key, value);
        return this;
    }

    /**
     * Appends without checking for duplicates, so callers must search first; ensureCapacity runs
     * before the writes so that keys[size] is in range.
     */
    private void add_method(String key, String value) {
        ensureCapacity(size + 1);
        keys[size] = key;
        vals[size] = value;
        size++;
    }

    /**
     * Matches ignoring case; on a match it replaces the value and takes the new spelling, e.g. an
     * existing "ID" put as "id" becomes key "id" at the same index.
     */
    void putIgnoreCase(String key, String value) {
        int i = indexOfKeyIgnoreCase(key);
        if (i != -1) {
            vals[i] = value;
            if (!keys[i].equals(key)) // case changed, update
                keys[i] = key;
        }
        else
            add_method(key, value);
    }

    /**
     * Builds a snapshot: each entry is a new Attribute, or a BooleanAttribute for a null value,
     * and the returned list cannot be modified.
     */
    public List<Attribute> asList() {
        ArrayList<Attribute> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            Attribute attr = vals[i] == null ? new BooleanAttribute(keys[i]) : new Attribute(keys[i], vals[i], Attributes.this);
            list.add(attr);
        }
        return Collections.unmodifiableList(list);
    }

    public String get(String key) {
        int i = indexOfKey(key);
        // Returns "" both for a missing key and for a boolean attribute, so use hasKey to tell
        // them apart.
        return i == -1 ? "" : emptyIfNull(vals[i]);
    }

    static String emptyIfNull(String val) {
        return val ==null ? "" : val;
    }

    /**
     * Checks size first, then compares the whole keys and vals arrays in order with Arrays.equals,
     * so the same pairs in a different order are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Attributes that = (Attributes) o;

        if (size != that.size) return false;
        if (!Arrays.equals(keys, that.keys)) return false;
        return Arrays.equals(vals, that.vals);
    }

    /**
     * Hashes the same three parts that equals compares, so equal sets give equal hashes.
     */
    @Override
    public int hashCode() {
        int result = size;
        result = 31 * result + Arrays.hashCode(keys);
        result = 31 * result + Arrays.hashCode(vals);
        return result;
    }

    /**
     * Trims both copies to exactly size slots, so the clone shares no array with this set and its
     * capacity equals its size; the strings themselves are shared.
     */
    @Override
    public Attributes clone() {
        Attributes clone;
        try {
            clone = (Attributes) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
        clone.size = size;
        clone.keys = copyOf(keys, size);
        clone.vals = copyOf(vals, size);

        return clone;
    }


    /**
     * Uses the output settings of a new empty Document and rethrows any IOException as an
     * unchecked SerializationException.
     */
    public String html() {
        StringBuilder stringbuilder = new StringBuilder();
        try {
            html(stringbuilder, (new Document("")).outputSettings());
        } catch(IOException _ex) {
            throw new SerializationException(_ex);
        }
        return stringbuilder.toString();
    }

    /**
     * Each pair is written as a space and the key, followed by ="value" unless html syntax allows
     * the bare form; e.g. in html syntax checked with value null or "checked" is written bare (if
     * isBooleanAttribute accepts it), while title="x" always keeps its value.
     */
    final void html(Appendable accum, Document.OutputSettings out) throws IOException {
        int sz = size;
        for (int i = 0; i < sz; i++) {
            String val = vals[i];
            String key = keys[i];
            accum.append(' ').append(key);
            // in html syntax, boolean attributes are written as the bare key
            if (out.syntax() != Document.OutputSettings.Syntax.html || val != null && (!val.equals(key) || !Attribute.isBooleanAttribute(key))) {
                accum.append("=\"");

                // Outside html syntax a boolean attribute still gets a value, written as an empty
                // quoted string, e.g. disabled="".
                if (val == null) {
                    val = "";
                }
                // Escapes the value with the given output settings so that it can sit inside the
                // double quotes.
                Entities.escape(accum, val, out, true, false, false);

                accum.append('"');
            }
        }
    }

    @Override
    public String toString() {
        return html();
    }


    /**
     * Lowercases keys in place without merging, so two keys that differ only in case both become
     * the same key, and indexOfKey then finds only the first of them.
     */
    public void lowerKeys() {
        for (int i = 0; i < size; i++)
            keys[i] = Normalizer.toLowerCaseEnglish(keys[i]);
    }

    @Override
    public Iterator<Attribute> iterator() {
        // hasNext reads size on every call, so removals made through remove are seen; each next
        // builds a new Attribute bound to this set.
        return new Iterator<Attribute>() {
            int i = 0;

            @Override
            public boolean hasNext() {
                return i < size;
            }

            @Override
            public Attribute next() {
                final Attribute attr = new Attribute(keys[i], vals[i], Attributes.this);
                i++;
                return attr;
            }

            @Override
            public void remove() {
                Attributes.this.remove2(--i); // next() advanced, so rewind
            }
        };
    }

    /**
     * Shifts the entries after index one slot left and nulls the freed last slot; e.g. with size
     * 3, removing index 0 moves 2 entries and leaves size 2. An index at or past size fails
     * validation.
     */
    private void remove2(int index) {
        Validate.isFalse(index >= size);
        int shifted = size - index - 1;
        if (shifted > 0) {
            System.arraycopy(keys, index + 1, keys, index, shifted);
            System.arraycopy(vals, index + 1, vals, index, shifted);
        }
        size--;
        keys[size] = null;
        vals[size] = null;
    }

    /**
     * Check if these attributes contain an attribute with this key.
     * @param key key to check for
     * @return true if key exists, false otherwise
     */

    public boolean hasKey(String key) {
        return indexOfKey(key) != -1;
    }

    /**
     * Check if these attributes contain an attribute with this key, ignoring case.
     * @param key key to check for
     * @return true if key exists, ignoring case, false otherwise
     */


    public boolean hasKeyIgnoreCase(String key) {
        return indexOfKeyIgnoreCase(key) != -1;
    }

    public String getIgnoreCase(String key) {
        int i = indexOfKeyIgnoreCase(key);
        return i == -1 ? "" : emptyIfNull(vals[i]);
    }



    /**
     * Same scan as indexOfKey but ignoring case, so when keys differ only in case it returns the
     * earliest one.
     */
    private int  indexOfKeyIgnoreCase(String key) {
        Validate.notNull(key);
        for (int i = 0; i < size; i++) {
            if (key.equalsIgnoreCase(keys[i]))
                return i;
        }
        return -1;
    }

    /**
     * Scans only the live slots in insertion order and returns the first exact match or -1; a null
     * key fails validation.
     */
    int indexOfKey(String key) {
        Validate.notNull(key);
        for (int i = 0; i < size; i++) {
            if (key.equals(keys[i]))
                return i;
        }
        return -1;
    }

    /**
     * Copies min(orig.length, size) entries into a new array of length size, so the same helper
     * grows (padding with nulls) and trims.
     */
    private static String[] copyOf(String[] orig, int size) {
        String[] copy = new String[size];
        System.arraycopy(orig, 0, copy, 0, Math.min(orig.length, size));
        return copy;
    }

    /**
     * Grows to 4 when the capacity is under 4, otherwise to twice size, but never below
     * minNewSize; e.g. capacity 4 with size 4 and minNewSize 5 gives 8, while addAll asking for 20
     * gets 20.
     */
    private void ensureCapacity(int minNewSize) {
        Validate.isTrue(minNewSize >= size);
        int curCap = keys.length;
        if (curCap >= minNewSize)
            return;
        int newCap = curCap >= 4 ? size * 2 : 4;  // 4, 8, 16
        if (minNewSize > newCap)
            newCap = minNewSize;

        keys = copyOf(keys, newCap);
        vals = copyOf(vals, newCap);
    }
}
