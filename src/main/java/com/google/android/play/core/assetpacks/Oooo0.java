/*
 * Subclass of OooOo00 that lets the parent handle a state list callback, then converts the list
 * through a static o00Ooo helper and passes the result to OooO0o0.
 */
package com.google.android.play.core.assetpacks;

import com.ixtetro.TaskCompletion;

import java.util.List;

final class Oooo0 extends OooOo00 {
    /**
     * The manager is also kept here so that OooOOOo can pass it to the static conversion.
     */
    final o00Ooo OooO0oO;

    Oooo0(o00Ooo manager, TaskCompletion task) {
        super(manager, task);
        this.OooO0oO = manager;
    }

    @Override
    public final void OooOOOo(List states) {
        super.OooOOOo(states);
        List packStates = o00Ooo.OooOo00(this.OooO0oO, states);
        OooO0o0.OooO0o0(packStates);
    }
}
