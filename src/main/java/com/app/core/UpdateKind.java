/*
 * Enumerates five kinds of update, from Set to ArrayArgument.
 */
package com.app.core;

public enum UpdateKind {
    Set,
    MergeSet,
    Update,
    Argument,
    ArrayArgument,
};
