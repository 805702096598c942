package com.app.core;

/**
 * Single-method interface that returns a descriptive string.
 */
public interface Describable{
    String getDescription();
}
