/*
 * File acceptor whose accept returns false for every file.
 */
package com.app.core;

import java.io.File;

public class RejectAllFilter implements FileAcceptor2 {
    @Override
    public boolean accept(File file) {
        return false;
    }
}
