/*
 * Callback contract that receives an OperationResult through onResult.
 */
package com.app.core;

public interface ResultListener3 {
    void onResult(OperationResult result);
}
