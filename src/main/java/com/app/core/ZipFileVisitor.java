/*
 * Handles a visited zip by calling ZipExtractor.processZip. It passes this visitor's owner and
 * collector, the set given to visit, and a new VisitorCallback wrapping this visitor. The shared
 * AtomicBoolean and seen set stay reachable through its package-private fields.
 */
package com.app.core;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipFile;

final class ZipFileVisitor implements ZipFileHandler{

    final AtomicBoolean stopped;
    final FileEntry collector;
    final ZipExtractor owner;
    final Set seen;

    ZipFileVisitor(ZipExtractor owner, FileEntry collector, Set set, AtomicBoolean atomicBoolean){
        this.owner = owner;
        this.collector = collector;
        this.seen = set;
        this.stopped = atomicBoolean;
    }

    @Override
    public final void visit(ZipFile zipFile, Set set) throws IOException{
        // The ZipFile argument itself is not forwarded; only the set passed in is.
        ZipExtractor.processZip(owner, collector, set, new VisitorCallback(this));
    }
}
