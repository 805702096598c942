/*
 * Pill subtype that also stores an integer priority, defaulting to zero.
 */
package com.app.core;

public class PriorityHolder extends Pill {

  private int priority ;

  public void setPriority(int priority) {
    this.priority = priority;
  }

  public int getPriority() {
    return priority;
  }

}
