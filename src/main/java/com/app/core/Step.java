/*
 * Callback contract that decides whether a status is accepted and yields the next Step.
 */
package com.app.core;

public interface Step {
  interface Callback {
    boolean accepts(int status);

    Step next();
  }
}
