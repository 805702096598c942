/*
 * Replaces a fixed set of strings at a given position of the input. The constructor stores each
 * pair in a map and records every key's first character and the shortest and longest key lengths;
 * translate uses these to skip positions that cannot match and to bound its search. translate
 * returns how many input characters it consumed.
 */
package com.app.core;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.HashSet;

public class LookupTranslator extends CharSequenceTranslator {
    private final HashSet<Character> startChars;
    private final int minLength;
    private final HashMap<String, String> replacements;
    private final int maxLength;

    @Override
    public int translate(final CharSequence charSequence, final int index, final Writer out) throws IOException {
        if (this.startChars.contains(charSequence.charAt(index))) {
            int maxCount = this.maxLength;
            // Clamps the search to the text that is left: with maxLength 4, length 5 and index 3,
            // only 2 characters remain, so maxCount becomes 2.
            if (index + this.maxLength > charSequence.length()) {
                maxCount = charSequence.length() - index;
            }
            // Longest candidate first: with keys "&" and "&lt", input "&lt;" matches "&lt" and
            // returns 3. A return of 0 means nothing matched.
            for (int i = maxCount; i >= this.minLength; --i) {
                final CharSequence subSequence = charSequence.subSequence(index, index + i);
                final String s = this.replacements.get(subSequence.toString());
                if (s != null) {
                    out.write(s);
                    return i;
                }
            }
        }
        return 0;
    }

    public LookupTranslator(final CharSequence[]... lookup) {
        this.replacements = new HashMap<String, String>();
        this.startChars = new HashSet<Character>();
        int max_LENGTH = Integer.MAX_VALUE;
        // With keys "&lt" and "&amp" the loop ends with minLength 3 and maxLength 4. A null lookup
        // sets minLength above maxLength, so translate's loop never runs and translate always
        // returns 0.
        if (lookup != null) {
            int max = 0;
            for (final CharSequence[] array : lookup) {
                this.replacements.put(array[0].toString(), array[1].toString());
                this.startChars.add(array[0].charAt(0));
                final int length = array[0].length();
                if (max_LENGTH > length) {
                    max_LENGTH = length;
                }
                if (max >= length) {
                    continue;
                }
                max = length;
            }
            this.minLength = max_LENGTH;
            this.maxLength = max;
        }
        else {
            this.minLength = Integer.MAX_VALUE;
            this.maxLength = 0;
        }
    }
}
