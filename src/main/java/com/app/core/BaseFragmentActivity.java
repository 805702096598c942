/*
 * Activity base that adds fragment transaction helpers, lets certain fragments block the back key,
 * and tracks whether it is resumed. A back press first checks the fragments. Any
 * UserVisibilityFragment that is added, visible and interaction-locked swallows the press.
 * Otherwise the overridable allowBackPress decides. Window focus changes are forwarded to every
 * added UserVisibilityFragment. onResume and onPause maintain the flag that isActivityResumed
 * reads.
 */
package com.app.core;

import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import java.util.List;

public class BaseFragmentActivity extends BaseCompatActivity {

    /**
     * True between onResume and onPause; only those two callbacks write it, each after its super
     * call.
     */
    private boolean resumed;

    protected final void replaceFragment(Fragment fragment, Fragment pausingFragment) {
        NullChecks.checkNotNullParameter(fragment, "fragment");
        androidx.fragment.app.FragmentTransaction action = getSupportFragmentManager().beginTransaction();

        // The pausing fragment is optional; OooOOO is called on it only when one is passed, and
        // always before fragment reaches OooOOoo on the same transaction.
        if (pausingFragment != null) {
            action.OooOOO(pausingFragment);
        }
        action.OooOOoo(fragment);

        action.OooO0oo();
    }

    protected final Fragment findFragmentByTag(String tag) {
        NullChecks.checkNotNullParameter(tag, "tag");
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        int len = fragments.size();
        // The size is read once and the list walked by index; a single locked fragment is enough
        // to drop the press.
        for (int index = 0; index < len; ++index) {
            Fragment fragment = fragments.get(index);
            if(!(fragment instanceof UserVisibilityFragment)) continue;
            if(!fragment.isAdded() || !fragment.isVisible()) continue;
            UserVisibilityFragment userVisibilityFragment = (UserVisibilityFragment) fragment;
            // Returning here skips both allowBackPress and the super call, so nothing reacts to
            // the press at all.
            if(userVisibilityFragment.isInteractionLocked()) return;
        }

        if(allowBackPress()) super.onBackPressed();
    }

    /**
     * Subclasses override this to veto back navigation after the fragment check passes; the
     * default lets it through.
     */
    protected boolean allowBackPress() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NullChecks.checkNotNullParameter(event, "event");
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for(Fragment fragment : fragments) {
            if(!(fragment instanceof UserVisibilityFragment)) continue;
            UserVisibilityFragment userVisibilityFragment = (UserVisibilityFragment) fragment;
            // Only added fragments are notified, but unlike onBackPressed their visibility is not
            // checked here.
            if(userVisibilityFragment.isAdded()) userVisibilityFragment.propagateUserVisibility(hasFocus);
        }
    }

    protected final void addFragment(int layoutId, Fragment fragment, String tag, Fragment resumingFragment) {
        NullChecks.checkNotNullParameter(fragment, "fragment");
        androidx.fragment.app.FragmentTransaction action = getSupportFragmentManager().beginTransaction();

        // resumingFragment is optional; when given, OooOOO is called on it before OooO0O0 receives
        // layoutId, fragment and tag.
        if(resumingFragment != null) {
            action.OooOOO(resumingFragment);
        }
        action.OooO0O0(layoutId, fragment, tag);
        action.OooO0oo();
    }

    public final boolean isActivityResumed() {
        return resumed;
    }

    public final boolean isActivityGone() {
        // True once finishing has begun, or whenever the fragment manager's o000000O reports true,
        // whichever comes first.
        return isFinishing() || getSupportFragmentManager().o000000O();
    }
}
