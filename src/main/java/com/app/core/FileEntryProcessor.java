/*
 * Handles one FileRecord with its File and a flag; may throw IOException.
 */
package com.app.core;

import java.io.File;
import java.io.IOException;

interface FileEntryProcessor{
    void process(FileRecord record, File file, boolean flag) throws IOException;
}
