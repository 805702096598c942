/*
 * Declares a cancellable job that exposes its parent and can be cancelled with a cause.
 */
package com.app.core;

public interface TaskJob extends Cancellable {

  ParentJob getParent();

  boolean cancelWith(Throwable error);
}
