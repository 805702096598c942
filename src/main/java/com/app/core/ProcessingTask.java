/*
 * Abstract base that joins the throwable callback behaviour with the job contract.
 */
package com.app.core;

public abstract class ProcessingTask extends ThrowableCallback implements Job {

  public ProcessingTask() {
    super();
  }
}
