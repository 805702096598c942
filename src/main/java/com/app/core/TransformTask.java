/*
 * Pool-thread job that transforms one video file into another. It attaches a ProgressForwarder
 * before starting, then reports the outcome through the merger, which hands callbacks to the main
 * thread.
 */
package com.app.core;

import com.jeffmony.m3u8library.VideoProcessor;

class TransformTask implements Runnable {
    final String inputPath;
    final String outputPath;
    final VideoMerger merger;
    final VideoCallback callback;

    @Override
    public void run() {
        VideoProcessor processor = new VideoProcessor();
        processor.setOnVideoTransformProgressListener(new ProgressForwarder(this));
        int mergeResult = processor.transformVideo(inputPath, outputPath);

        // Only a returned code of 1 counts as success. Any other code, for example -1, reaches
        // notifyFailure and produces the message "mergeVideo failed, result=-1".
        boolean mergeSuccess = (mergeResult != 1) ? false : true;
        if (mergeSuccess) {
            merger.notifySuccess(callback);
        } else {
            merger.notifyFailure(callback, mergeResult);
        }
    }

    TransformTask(VideoMerger merger, VideoCallback callback, String inputPath, String outputPath) {
        this.merger = merger;
        this.callback = callback;
        this.inputPath = inputPath;
        this.outputPath = outputPath;
    }
}
