/*
 * Fragment base class that restarts its host activity when the layout mode or boolean setting has
 * changed since the fragment was created. onCreate injects dependencies and caches both values.
 * onResume compares them with the current preferences and restarts on any difference. Each resume
 * also marks a pending refresh, which the next report of the fragment becoming user-visible clears
 * by calling the onSettingsUpdated hook.
 */
package com.app.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public abstract class SettingsAwareFragment extends UserVisibilityFragment {
    private int cachedLayoutMode;

    protected Observer userPreferences;
    private boolean cachedBooleanSetting;
    private boolean pendingRefresh;

    @Override
    public void propagateUserVisibility(boolean z) {
        super.propagateUserVisibility(z);
        // Runs the hook at most once after each resume, and only when visibility turns on.
        if (z && pendingRefresh) {
            this.pendingRefresh = false;

            onSettingsUpdated();
        }
    }

    private final void refreshSettings() {

    }

    /**
     * Finishes the current activity and starts a new instance of the same activity class; throws
     * if the fragment has no activity.
     */
    protected final void restartActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
        FragmentActivity activity2 = getActivity();
        Intrinsics.checkNotNull(activity2);
        Class<?> cls = activity2.getClass();
        startActivity(new Intent(getActivity(), cls));
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Injection must come first, because getUserPreferences throws while userPreferences is
        // unset.
        Carousel.getSupportFragmentScope(this).inject(this);
        this.cachedLayoutMode = getUserPreferences().getLayoutMode();
        boolean booleanSetting = getUserPreferences().getBooleanSetting();
        this.cachedBooleanSetting = booleanSetting;
        super.onCreate(bundle);
        refreshSettings();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshSettings();

        this.pendingRefresh = true;
        int layoutMode = getUserPreferences().getLayoutMode();
        boolean booleanSetting = getUserPreferences().getBooleanSetting();
        boolean shouldRestart = false;
        if (this.cachedLayoutMode != layoutMode) {
            shouldRestart = true;
        } else if (this.cachedBooleanSetting != booleanSetting) {
            shouldRestart = true;
        }
        if (shouldRestart) {
            restartActivity();
        }
    }

    protected final Observer getUserPreferences() {
        Observer observer = this.userPreferences;
        if (observer != null) {
            return observer;
        }
        Intrinsics.throwUninitializedPropertyAccessException("userPreferences");
        return null;
    }

    protected void onSettingsUpdated() {
    }

    /**
     * Masks Configuration.screenLayout with SCREENLAYOUT_SIZE_MASK (15) and compares it with
     * SCREENLAYOUT_SIZE_XLARGE (4), so a large (3) screen returns false.
     */
    protected final boolean isLargeScreen() {
        return (getResources().getConfiguration().screenLayout & 15) == 4;
    }
}
