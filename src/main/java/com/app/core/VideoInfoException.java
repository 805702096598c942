package com.app.core;

/** Why a video URL or its cached playlist could not be read. */
public class VideoInfoException extends Exception {
    public VideoInfoException(String message) {
        super(message);
    }
}
