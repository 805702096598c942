package com.app.core;

/**
 * Debug logger; every call is a no-op.
 */
public final class DebugLog {
    /**
     * Callers still evaluate their arguments, because only the bodies are empty.
     */
    public static void logMessage(String message) {
    }
    
    public static void logValue(String name, Object value) {
    }
    
    public static void logFormatted(String format, Object arg1, Object arg2, Object arg3) {
    }
    
    public static void logEmpty() {
    }
}
