package com.app.core;

/**
 * Fixes Callback's type parameter to String and declares nothing of its own.
 */
public interface StringCallback extends Callback<String>{
}
