/*
 * FileProvider that does nothing: prepare never invokes the callback and getFile always returns
 * null.
 */
package com.app.core;

import java.io.File;

public class NullFileProvider implements FileProvider {
    @Override
    public void prepare(Source source, Callback callback) {

    }

    @Override
    public File getFile(Source source) {
        return null;
    }
}
