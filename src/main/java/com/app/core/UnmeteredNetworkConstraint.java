/*
 * Constraint controller fed by the shared network tracker. It applies to jobs requiring an
 * unmetered network, or on API 30 and above a temporarily unmetered one.
 */
package com.app.core;

import android.content.Context;
import android.os.Build;

public class UnmeteredNetworkConstraint extends ConstraintController<NetworkStatus> {
    @Override boolean isNetworkUnmetered(JobSpec ns) { return ns.constraints.getRequiredNetwork() == NetworkKind.UNMETERED || ((Build.VERSION.SDK_INT >= 30) && ns.constraints.getRequiredNetwork() == NetworkKind.TEMPORARILY_UNMETERED); }
    public UnmeteredNetworkConstraint(Context context, ThreadScheduler threadScheduler) { super((Trackers.getInstance(context, threadScheduler)).getNetworkTracker()); }
    /**
     * True while disconnected or on a metered network, that is, whenever no unmetered connection
     * is present.
     */
    @Override boolean isValidState(NetworkStatus ns) { return !ns.isConnected() || ns.isMetered(); }
}
