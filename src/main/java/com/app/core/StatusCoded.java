/*
 * Lets an implementing type report an integer status code through one method.
 */
package com.app.core;

public interface StatusCoded {
    int getStatusCode();
}
