package com.ixtetro;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloads asked for while the main screen is up, newest last. The main screen clears it
 * when it is destroyed.
 */
public final class TaskCache {
    private static final List<DownloadRecord> tasks = new ArrayList<>();

    private TaskCache() {
    }

    public static List<DownloadRecord> tasks() {
        return tasks;
    }
}
