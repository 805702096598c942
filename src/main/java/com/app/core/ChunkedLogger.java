package com.app.core;

import android.util.Log;

/**
 * Splits one message into several Log.println calls, one per chunk.
 */
public class ChunkedLogger implements LogSink {
    private boolean splitOnNewline;
    private int chunkSize;

    /**
     * Creates a Chunked Logger that cuts chunks at 4000 characters, breaking at the
     * last newline before that length when there is one.
     */
    public ChunkedLogger() {
        this(false, 4000);
    }

    /**
     * Creates a Chunked Logger that uses configurable chunk sizing.
     *
     * @param splitOnNewline When true, chunk by breaking on newlines </br>
     *                       When false, this chunker cuts to a maximum chunk size of chunkSize,
     *                       and attempts to find a newline to break on. If no newline found,
     *                       it chunks the string to the maximum allowed by chunkSize.
     * @param chunkSize      The length at which a chunk is cut when no newline ends it.
     */
    public ChunkedLogger(boolean splitOnNewline, int chunkSize) {
        this.splitOnNewline = splitOnNewline;
        this.chunkSize = chunkSize;
    }

    /**
     * This function breaks a String into substrings and prints each of them. When
     * splitting on newlines, each chunk ends at the next newline; otherwise chunks are
     * cut at chunkSize, breaking at an earlier newline when there is one.
     *
     * Each new call to printChunk is the equivalent of a println.
     *
     * Postconditions:
     *   - Empty lines are removed
     *   - printChunk is called for each chunk
     */
    @Override
    public void log(int priority, String tag, String message) {
        // An empty message prints nothing; a null message fails here.
        int strLength = message.length();

        int chunkStart = 0;

        while (chunkStart < strLength) {
            // if the character is a newline, skip it at the beginning
            if (message.charAt(chunkStart) == '\n') {
                chunkStart++;
                continue;
            }

            int chunkEnd = Math.min(chunkStart + chunkSize, strLength);

            // if breaking on newline and one is found, break on newline.
            if (splitOnNewline) {
                // The search starts at chunkStart, which is never a newline, so the end is always
                // past the start. In this mode a chunk can run longer than chunkSize when its
                // newline lies further on.
                int possibleChunkEnd = message.indexOf('\n', chunkStart);
                if (possibleChunkEnd != -1) {
                    chunkEnd = possibleChunkEnd;
                }
            } else {
                // If there is a newline, set chunkEnd to be the char right before the newline
                chunkEnd = findNewlineBefore(message, chunkStart, chunkEnd);
            }

            // The end is exclusive, so the newline stays out of this chunk and is skipped on the
            // next pass. With size 4000 and a newline at 3500 in a 5000-char message, this gives
            // [0,3500) and then [3501,5000).
            String chunk = message.substring(chunkStart, chunkEnd);

            printChunk(priority, tag, chunk);

            // Move to the beginning of the next chunk
            chunkStart = chunkEnd;
        }
    }

    /**
     * Prints a single chunk to android.util.Log.
     */
    void printChunk(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }

    /**
     * Find the index of the last newline before the maximum length of an allowed chunk.
     *
     * @param message The string being chunked.
     * @param chunkStart The index in message for the current chunk start.
     * @param preliminaryChunkEnd The index in message of the max chunk length.
     * @return The index of the closest newline within the current range, or preliminaryChunkEnd
     * if no newline was found.
     */
    static int findNewlineBefore(String message, int chunkStart, int preliminaryChunkEnd) {
        // At the end of the message, or when the cut already lands on a newline, the cut is kept
        // as it is.
        boolean reachedLastCharacter = preliminaryChunkEnd == message.length();
        boolean foundNewlineAtChunkEnd = !reachedLastCharacter && message.charAt(preliminaryChunkEnd) == '\n';

        if (reachedLastCharacter || foundNewlineAtChunkEnd) return preliminaryChunkEnd;

        // Search backwards for newline. If no newline is found, message will be chunked at
        // preliminaryChunkEnd
        for (int i = preliminaryChunkEnd - 1; chunkStart < i; i--) {
            char isNewLine = message.charAt(i);
            if (isNewLine == '\n') {
                return i;
            }
        }
        return preliminaryChunkEnd;
    }
}
