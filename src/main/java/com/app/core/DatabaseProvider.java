/*
 * Contract for any object that can hand out a Database through getDatabase.
 */
package com.app.core;

public interface DatabaseProvider {
    Database getDatabase();
}
