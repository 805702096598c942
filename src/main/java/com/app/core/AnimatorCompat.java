/*
 * Static pass-throughs that forward pause-listener registration, pause and resume directly to the
 * Animator's own methods.
 */
package com.app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimatorCompat {

    static void addPauseListener(Animator animator,
                                 AnimatorListenerAdapter listener) {
        animator.addPauseListener(listener);
    }

    static void pause(Animator animator) {
        animator.pause();
    }

    static void resume(Animator animator) {
        animator.resume();
    }
}
