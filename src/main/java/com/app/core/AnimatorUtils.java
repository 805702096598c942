package com.app.core;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import java.util.List;

public class AnimatorUtils {
    /**
     * Utility method that plays a set of animations with the given padded
     * delay.
     *
     * @param animatorSet the set of animations to perform
     * @param animators   a list of multiple animations to play together
     */
    public static void playTogetherWithPadding(AnimatorSet animatorSet, List<Animator> animators) {
        long max = 0;

        int animatorCount = animators.size();
        for (int i = 0; i < animatorCount; i++) {
            Animator animator = animators.get(i);
            long duration = animator.getStartDelay() + animator.getDuration();
            max = Math.max(max, duration);
        }
        Animator delayAnim = ValueAnimator.ofInt(0, 0);
        delayAnim.setDuration(max);
        // This changes the caller's list, so the list must support add. An empty list yields
        // padding of length 0.
        animators.add(0, delayAnim);
        animatorSet.playTogether(animators);
    }
}
