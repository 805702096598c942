package com.app.core;

import android.content.Context;

/**
 * Condition backed by a boolean tracker; it is not met while the tracked value is false.
 */
public class FlagCondition extends ConditionController<Boolean> {

  public FlagCondition(Context context, ThreadScheduler threadScheduler) {
    super(Trackers.getInstance(context, threadScheduler).getFlagTracker());
  }

  @Override
  boolean isNotSet(Boolean condition) {
    // Unboxes the condition, so a null tracker value throws NullPointerException here.
    return !condition;
  }

  @Override
  boolean check(TaskSpec spec) {
    // Applies only to specs whose constraints require the flag.
    return spec.constraints.requiresFlag();
  }
}
