/*
 * Declares one method that supplies a TaskResult on request.
 */
package com.app.core;

public interface ResultProvider {
  TaskResult getResult();
}
