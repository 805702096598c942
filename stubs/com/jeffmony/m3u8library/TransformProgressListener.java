// Stand-in for jeffmony's m3u8library: hears how far a merge has come.
package com.jeffmony.m3u8library;

public interface TransformProgressListener {
    /** Percent done, 0 to 100. */
    void onProgress(float progress);
}
