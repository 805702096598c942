/*
 * Predicate on a File that returns true when the file is accepted.
 */
package com.app.core;

import androidx.annotation.NonNull;

import java.io.File;

public interface FileAcceptor2 {
    boolean accept(@NonNull File file);
}
