/*
 * Contract for one unit of work, run by calling execute with no result.
 */
package com.app.core;

interface Action {
    void execute();
}
