/*
 * Reports how many processors the Java runtime currently makes available.
 */
package com.app.core;

final class CpuInfo {
    static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }
}
