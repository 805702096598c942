/*
 * Holds two mutable ints, first and second, both starting at 0, through plain getters and setters.
 */
package com.app.core;

public class Marker15Impl implements Marker15 {
  private int first;

  private int second;

  public int getFirst() {
    return this.first;
  }

  public int getSecond() {
    return this.second;
  }

  public void setFirst(int value) {
    this.first = value;
  }

  public void setSecond(int value) {
    this.second = value;
  }
}
