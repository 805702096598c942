/*
 * Package-private contract pairing a File with a name, where subclasses supply both.
 */
package com.app.core;

import java.io.File;

abstract class FileEntry {
    abstract File getFile();

    abstract String getName();
}
