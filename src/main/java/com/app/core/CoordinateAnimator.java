/*
 * Runs a ValueAnimator that moves two int values in opposite directions between a start and an end
 * coordinate. On each frame it writes them into one shared PageDimensions (forward value as width,
 * reverse as height) and passes that object to the listener. setCoordinates installs the value
 * holders only when an animator already exists. setProgress seeks to a fraction of
 * animationDuration, and does nothing until holders are installed.
 */
package com.app.core;

import android.animation.IntEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Animates a coordinate together with its reverse between two values.
 */
public class CoordinateAnimator extends AnimatorStrategy<ValueAnimator> {

  /**
   * Last pair installed by setCoordinates, starting at -1; a first call with both values -1 counts
   * as unchanged and installs nothing.
   */
  private int startCoordinate = -1;
  private int endCoordinate = -1;
  /**
   * One instance reused for every frame, so each update overwrites the fields the listener saw
   * last time.
   */
  private PageDimensions coordinates = new PageDimensions();

  public CoordinateAnimator(ServiceProvider.Listener listener){

    super(listener);

  }

  private boolean hasChanged(int startCoordinate, int endCoordinate) {
    if(this.startCoordinate != startCoordinate)
      return true;
    return this.endCoordinate != endCoordinate;
  }

  private PropertyValuesHolder createHolder(String key, int startCoordinate, int endCoordinate) {

    PropertyValuesHolder pvh;
    pvh = PropertyValuesHolder
            .ofInt(key, startCoordinate, endCoordinate);

    pvh.setEvaluator( new IntEvaluator() );

    return pvh;
  }

  private void onCoordinatesUpdated(ValueAnimator animator) {

    // Keys must match the holder names in setCoordinates; with start 0 and end 100 at fraction
    // 0.25, width becomes 25 and height 75.
    int phoneAnimationCoordinate = (int) animator.getAnimatedValue("ANIMATION_COORDINATE");
    int tabletAnimationCoordinate = (int) animator.getAnimatedValue("ANIMATION_COORDINATE_REVERSE");

    this.coordinates.setWidth(phoneAnimationCoordinate);
    this.coordinates.setHeight(tabletAnimationCoordinate);

    if(listener != null)
      listener.onEvent(coordinates);

  }

  @Override
  public ValueAnimator createAnimator() {

    ValueAnimator animator = new ValueAnimator();
    animator.setDuration(350);
    animator.setInterpolator(new AccelerateDecelerateInterpolator());

    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {

        onCoordinatesUpdated(animation);

      }
    });

    return animator;
  }

  @Override
  public CoordinateAnimator setProgress(float progress) {

    if(this.animator != null){

      // Progress 0.5 with an animationDuration of 350 gives a play time of 175 ms.
      long playTime = (long) (progress * this.animationDuration);

      ValueAnimator animator = (ValueAnimator) this.animator;
      // Skips seeking before setCoordinates has supplied holders.
      if (animator.getValues() != null && animator.getValues().length > 0)
        this.animator.setCurrentPlayTime(playTime);

    }

    return this;
  }

  public CoordinateAnimator setCoordinates(int start, int end) {

    if(animator != null) {
      // An unchanged pair keeps the current holders.
      if (!hasChanged(start, end))
        return this;

      startCoordinate = start;
      endCoordinate = end;

      PropertyValuesHolder phoneCoord = createHolder("ANIMATION_COORDINATE", start, end);
      // Runs from end to start, mirroring the forward holder.
      PropertyValuesHolder tabletCoord = createHolder("ANIMATION_COORDINATE_REVERSE", end, start);


      animator.setValues(phoneCoord, tabletCoord);
    }
    return this;
  }

}
