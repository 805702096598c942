/*
 * Keeps the directory and extension of the entity's file path and replaces the base name with a
 * random UUID.
 */
package com.app.core;

import java.util.UUID;

public final class FileNameGenerator implements DownloadProcessor {

    FileNameGenerator() {
    }

    @Override
    public String process(DownloadEntity downloadEntity) {
        String filePath = downloadEntity.getFilePath();
        int slashIndex = filePath.lastIndexOf('/');
        int dotIndex = filePath.lastIndexOf('.');
        // An extension counts only when the last dot follows the last slash: "/d/v.mp4" keeps
        // ".mp4", while "/d.x/v" keeps none.
        String substring = dotIndex > slashIndex ? filePath.substring(dotIndex, filePath.length()) : "";
        String substring2 = filePath.substring(0, slashIndex + 1);
        return substring2 + UUID.randomUUID() + substring;
    }
}
