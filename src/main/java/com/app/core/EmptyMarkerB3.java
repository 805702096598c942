/*
 * Final class with an empty body and no declared members.
 */
package com.app.core;

public final class EmptyMarkerB3 {
    }
