/*
 * Animates an integer coordinate between two values over 350 ms with accelerate-decelerate easing
 * and reports each frame to the listener. createAnimator builds the ValueAnimator and its update
 * callback. setPosition installs a new int holder, but only when an animator exists and the
 * endpoints differ from the stored ones. setProgress seeks the animator to a fraction of the
 * duration. Every frame writes into one shared IntValueHolder before notifying, so listeners
 * receive the same object each time.
 */
package com.app.core;

import android.animation.IntEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

public class PositionAnimator extends AnimatorStrategy<ValueAnimator> {

    /**
     * Both endpoints start at -1, so a first setPosition(-1, -1) counts as unchanged and installs
     * no holder.
     */
    private int fromValue = -1;
    private int toValue = -1;
    private IntValueHolder state = new IntValueHolder();

    public PositionAnimator(ServiceProvider.Listener listener) {
        super(listener);
    }

    private boolean isChanged(int fromValue, int toValue){
        if(this.fromValue != fromValue){
            return true;
        }

        return this.toValue != toValue;
    }

    private PropertyValuesHolder createHolder(){
        PropertyValuesHolder holder = PropertyValuesHolder.ofInt("ANIMATION_COORDINATE", fromValue, toValue);
        holder.setEvaluator(new IntEvaluator());
        return holder;
    }

    private void applyAnimatedValue(ValueAnimator animation){
        // This key must match the property name given in createHolder.
        int value = (int) animation.getAnimatedValue("ANIMATION_COORDINATE");
        state.setValue(value);
        if(listener != null)
            listener.onEvent(state);
    }

    @Override
    public ValueAnimator createAnimator() {
        ValueAnimator animator = new ValueAnimator();
        animator.setDuration(350);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyAnimatedValue(animation);
            }
        });
        return animator;
    }

    @Override
    public PositionAnimator setProgress(float progress) {
        float currentProgress = progress;
        ValueAnimator animator = this.animator;
        if(animator != null){
            // Example: with a duration of 350, progress 0.5 seeks to 175 ms.
            long ti = (long)((float)duration * currentProgress);
            PropertyValuesHolder[] valuesHolders = animator.getValues();
            if(valuesHolders != null && valuesHolders.length > 0){
                this.animator.setCurrentPlayTime(ti);
            }
        }

        return this;
    }

    public PositionAnimator setPosition(int fromValue, int toValue){
        if(animator != null && isChanged(fromValue, toValue)) {
            this.fromValue = fromValue;
            this.toValue = toValue;
            PropertyValuesHolder holder = createHolder();
            animator.setValues(holder);
        }

        return this;
    }
}
