/*
 * Abstract host that lets fragment code find views by id and check whether the host is available,
 * and offers a default way to create fragments.
 */
package com.app.core;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class FragmentHost {

    public abstract View findViewById(int id);

    public abstract boolean isHostAvailable();

    @Deprecated
    @SuppressWarnings("deprecation")
    public Fragment instantiateFragment(Context context, String className, Bundle args) {
        // Delegates to the deprecated reflective Fragment.instantiate, which builds the fragment
        // from its class name and attaches the given arguments.
        return Fragment.instantiate(context, className, args);
    }
}
