/*
 * Base fragment that passes a visibility flag down to its child fragments; isInteractionLocked
 * here always returns false.
 */
package com.app.core;

import androidx.fragment.app.Fragment;

import java.util.List;

public class UserVisibilityFragment extends Fragment {

	public boolean isInteractionLocked() {
		 return false;
	}

	public void propagateUserVisibility(boolean visible) {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            // Skips children that are not added or not of this type; each recursive call walks
            // that child's own children.
            if (fragment instanceof UserVisibilityFragment && fragment.isAdded()) {
                ((UserVisibilityFragment) fragment).propagateUserVisibility(visible);
            }
        }
    }
}
