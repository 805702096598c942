package com.drasavik.lib_base.base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * Base of the app's activities: the back key closes the activity only when canExit() agrees,
 * isForeground() tells whether it is resumed, and the fragment helpers add a fragment to a
 * container, or show a kept one, hiding the current one.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private boolean foreground;

    /** Whether a back press may close the activity; a subclass can ask for a second press. */
    protected boolean canExit() {
        return true;
    }

    @Override
    public void onBackPressed() {
        if (canExit()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        foreground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        foreground = false;
    }

    public boolean isForeground() {
        return foreground;
    }

    protected Fragment findFragment(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    protected void replaceFragment(int containerId, Fragment fragment, String tag, Fragment current) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        transaction.add(containerId, fragment, tag).commitAllowingStateLoss();
    }

    protected void switchFragment(Fragment fragment, Fragment current) {
        if (fragment == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        transaction.show(fragment).commitAllowingStateLoss();
    }
}
