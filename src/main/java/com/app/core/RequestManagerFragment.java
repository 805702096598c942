/*
 * Fragment that holds a RequestManager and an ActivityFragmentLifecycle, passing its own start,
 * stop and destroy callbacks on to that lifecycle. On attach, or when given a parent hint, it
 * registers with the root fragment that Glide's RequestManagerRetriever returns for the top-level
 * FragmentManager. That root keeps a set of the fragments registered with it. Descendant lookups
 * filter the root's set by parent chain, and the inner tree node turns the result into
 * RequestManagers. Detach and destroy remove the fragment from the root's set.
 */
package com.app.core;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.RequestManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class RequestManagerFragment extends Fragment {
    /**
     * Receives the onStart, onStop and onDestroy calls made on this fragment; it is passed in or
     * created by the no-argument constructor.
     */
    private final ActivityFragmentLifecycle lifecycle;
    private final RequestManagerTreeNode treeNode;
    /**
     * Filled by other fragments that got this one back from the retriever in registerWithRoot.
     * They remove themselves in unregisterFromParent.
     */
    private final Set<RequestManagerFragment> childFragments;
    private RequestManager requestManager;
    /**
     * The root this fragment registered with. It may be this fragment itself, and it is null
     * before registration and after unregisterFromParent.
     */
    private RequestManagerFragment parentRequestManagerFragment;
    /**
     * Serves as the parent when getParentFragment returns null; it is cleared on detach.
     */
    private Fragment parentFragmentHint;

    public RequestManagerFragment() {
        this(new ActivityFragmentLifecycle());
    }

    public RequestManagerFragment(ActivityFragmentLifecycle lifecycle) {
        this.treeNode = new RequestManagerFragment.FragmentRequestManagerTreeNode();
        this.childFragments = new HashSet();
        this.lifecycle = lifecycle;
    }

    private void addChildFragment(RequestManagerFragment child) {
        this.childFragments.add(child);
    }

    private void removeChildFragment(RequestManagerFragment child) {
        this.childFragments.remove(child);
    }

    ActivityFragmentLifecycle getGlideLifecycle() {
        return this.lifecycle;
    }

    public RequestManager getRequestManager() {
        return this.requestManager;
    }

    public RequestManagerTreeNode getRequestManagerTreeNode() {
        return this.treeNode;
    }

    private Fragment getActualParentFragment() {
        Fragment parentFragment = this.getParentFragment();
        return parentFragment == null ? this.parentFragmentHint : parentFragment;
    }

    /**
     * Climbs to the top-level fragment and returns its FragmentManager, which may be null, as
     * onAttach checks.
     */
    private static FragmentManager getRootFragmentManager(Fragment fragment) {
        while(fragment.getParentFragment() != null) {
            fragment = fragment.getParentFragment();
        }

        return fragment.getFragmentManager();
    }

    public void setRequestManager(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    /**
     * Walks upward from the given fragment, comparing only its ancestors (never the fragment
     * itself) with this fragment's actual parent. For example, with chain X→P→A and this parent A,
     * the loop finds P, then A, and returns true.
     */
    private boolean isDescendantOf(Fragment descendant) {
        Fragment root = this.getActualParentFragment();

        while(true) {
            Fragment parent = descendant.getParentFragment();
            if (parent == null) {
                return false;
            }

            if (parent.equals(root)) {
                return true;
            }

            descendant = descendant.getParentFragment();
        }
    }

    /**
     * A hint with a live context registers the fragment right away instead of waiting for
     * onAttach. A null hint, or one without a context, is only stored.
     */
    void setParentFragmentHint(Fragment parentFragmentHint) {
        this.parentFragmentHint = parentFragmentHint;
        if (parentFragmentHint != null && parentFragmentHint.getContext() != null) {
            FragmentManager fragmentManager = getRootFragmentManager(parentFragmentHint);
            if (fragmentManager != null) {
                this.registerWithRoot(parentFragmentHint.getContext(), fragmentManager);
            }
        }
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        // Using the top-level manager makes every nested fragment share one root.
        FragmentManager fragmentManager = getRootFragmentManager(this);
        if (fragmentManager == null) {
            if (Log.isLoggable("SupportRMFragment", 5)) {
                Log.w("SupportRMFragment", "Unable to register fragment with root, ancestor detached");
            }

        } else {
            // An IllegalStateException from the retriever is logged at warn level (5) and
            // otherwise ignored, which leaves the fragment unregistered.
            try {
                this.registerWithRoot(this.getContext(), fragmentManager);
            } catch (IllegalStateException e) {
                if (Log.isLoggable("SupportRMFragment", 5)) {
                    Log.w("SupportRMFragment", "Unable to register fragment with root", e);
                }

            }
        }
    }

    private void registerWithRoot(Context context, FragmentManager fragmentManager) {
        // Unregistering first keeps this fragment in at most one root's set when registration
        // repeats, for example after a new parent hint.
        this.unregisterFromParent();
        this.parentRequestManagerFragment = com.bumptech.glide.Glide.get(context).getRequestManagerRetriever().getSupportRequestManagerFragment(context, fragmentManager);
        // The root is never added to its own child set.
        if (!this.equals(this.parentRequestManagerFragment)) {
            this.parentRequestManagerFragment.addChildFragment(this);
        }
    }

    public void onDetach() {
        super.onDetach();
        // The hint is cleared so a detached fragment no longer reports it as its parent.
        this.parentFragmentHint = null;
        this.unregisterFromParent();
    }

    private void unregisterFromParent() {
        if (this.parentRequestManagerFragment != null) {
            this.parentRequestManagerFragment.removeChildFragment(this);
            this.parentRequestManagerFragment = null;
        }

    }

    public void onStart() {
        super.onStart();
        this.lifecycle.onStart();
    }

    public void onStop() {
        super.onStop();
        this.lifecycle.onStop();
    }

    public void onDestroy() {
        super.onDestroy();
        this.lifecycle.onDestroy();
        // Lifecycle listeners receive onDestroy before the fragment leaves the root's set.
        this.unregisterFromParent();
    }

    // Fragments registered with the root whose parent chain reaches this fragment's parent.
    Set<RequestManagerFragment> getDescendantRequestManagerFragments() {
        // An unregistered fragment has no descendants.
        if (this.parentRequestManagerFragment == null) {
            return Collections.emptySet();
        } else if (this.equals(this.parentRequestManagerFragment)) {
            return Collections.unmodifiableSet(this.childFragments);
        } else {
            Set<RequestManagerFragment> descendants = new HashSet();
            // Asks the root, which takes the branch above, then copies the matching fragments into
            // a new set.
            Iterator iterator = this.parentRequestManagerFragment.getDescendantRequestManagerFragments().iterator();

            while(iterator.hasNext()) {
                RequestManagerFragment fragment = (RequestManagerFragment)iterator.next();
                if (this.isDescendantOf(fragment.getActualParentFragment())) {
                    descendants.add(fragment);
                }
            }

            return Collections.unmodifiableSet(descendants);
        }
    }

    public String toString() {
        return super.toString() + "{parent=" + this.getActualParentFragment() + "}";
    }

    /**
     * Turns the descendant fragments into their RequestManagers, skipping fragments whose manager
     * is still unset. The result is a new, modifiable set.
     */
    private class FragmentRequestManagerTreeNode implements RequestManagerTreeNode {
        private FragmentRequestManagerTreeNode() {
        }

        public Set<RequestManager> getDescendantRequestManagers() {
            Set<RequestManagerFragment> descendantFragments = RequestManagerFragment.this.getDescendantRequestManagerFragments();
            Set<RequestManager> descendantRequestManagers = new HashSet(descendantFragments.size());
            Iterator iterator = descendantFragments.iterator();

            while(iterator.hasNext()) {
                RequestManagerFragment fragment = (RequestManagerFragment)iterator.next();
                if (fragment.getRequestManager() != null) {
                    descendantRequestManagers.add(fragment.getRequestManager());
                }
            }

            return descendantRequestManagers;
        }

        public String toString() {
            return super.toString() + "{fragment=" + RequestManagerFragment.this + "}";
        }
    }
}
