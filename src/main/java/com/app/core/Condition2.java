/*
 * Declares one boolean check reporting whether some condition is currently met.
 */
package com.app.core;

public interface Condition2 {
    boolean isMet();
}
