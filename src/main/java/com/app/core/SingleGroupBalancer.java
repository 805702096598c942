/*
 * Load-balancing policy that keeps a single subchannel for the whole resolved address list and
 * turns its connectivity state into a picker pushed through the helper. The first non-empty
 * address update creates and starts the subchannel and requests a connection; later updates only
 * replace its addresses. An empty update or a resolver error shuts the subchannel down, forgets
 * it, and installs a picker that fails every pick with that error.
 */
package com.app.core;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

final class SingleGroupBalancer extends BalancerPolicy {
    private final BalancerPolicy.Helper helper;
    /**
     * Null before the first accepted address list and after a resolution error; shutdown stops the
     * subchannel but leaves the field set.
     */
    private BalancerPolicy.Subchannel subchannel;

    /**
     * Picker for the IDLE state: every pick gets no result, and the first pick on this instance
     * asks the subchannel to reconnect.
     */
    private final class IdlePicker extends BalancerPolicy.SubchannelPicker {
        private final AtomicBoolean requested = new AtomicBoolean(false);
        private final BalancerPolicy.Subchannel subchannel;

        IdlePicker(BalancerPolicy.Subchannel subchannel) {
            this.subchannel = NullChecks.requireNonNull(subchannel, "subchannel");
        }

        @Override
        public BalancerPolicy.PickResult pickSubchannel(BalancerPolicy.PickSubchannelArgs args) {
            // compareAndSet lets only the first of many concurrent picks schedule the reconnect,
            // and the request runs on the synchronization context rather than on the picking
            // thread.
            if (this.requested.compareAndSet(false, true)) {
                SingleGroupBalancer.this.helper.getSynchronizationContext().execute(new Runnable() {
                    @Override
                    public void run() {
                        IdlePicker.this.subchannel.requestConnection();
                    }
                });
            }
            return BalancerPolicy.PickResult.withNoResult();
        }
    }

    /**
     * Picker that answers every pick with one fixed result; it serves the connecting, ready and
     * failure states.
     */
    private static final class FixedResultPicker extends BalancerPolicy.SubchannelPicker {
        private final BalancerPolicy.PickResult result;

        FixedResultPicker(BalancerPolicy.PickResult result) {
            this.result = NullChecks.requireNonNull(result, "result");
        }

        @Override
        public BalancerPolicy.PickResult pickSubchannel(BalancerPolicy.PickSubchannelArgs args) {
            return this.result;
        }

        @Override
        public String toString() {
            return ToStringSupport.forClass(FixedResultPicker.class).add("result", this.result).toString();
        }
    }

    SingleGroupBalancer(BalancerPolicy.Helper helper) {
        this.helper = NullChecks.requireNonNull(helper, "helper");
    }

    @Override
    public boolean acceptResolvedAddresses(BalancerPolicy.ResolvedAddresses resolvedAddresses) {
        List<AddressGroup> addresses = resolvedAddresses.getAddresses();
        // An empty list is handled like a resolver error, and returning false reports the
        // addresses as not accepted.
        if (addresses.isEmpty()) {
            handleNameResolutionError(CallStatus.UNAVAILABLE.withDescription("NameResolver returned no usable address. addrs=" + resolvedAddresses.getAddresses() + ", attrs=" + resolvedAddresses.getAttributes()));
            return false;
        }
        BalancerPolicy.Subchannel current = this.subchannel;
        if (current == null) {
            // The listener captures created rather than the field, so each state update names the
            // subchannel it came from even after the field changes.
            final BalancerPolicy.Subchannel created = this.helper.createSubchannel(BalancerPolicy.CreateSubchannelArgs.newBuilder().setAddresses(addresses).build());
            created.start(new BalancerPolicy.SubchannelStateListener() {
                @Override
                public void onSubchannelState(ChannelStateInfo state) {
                    SingleGroupBalancer.this.updateSubchannelState(created, state);
                }
            });
            this.subchannel = created;
            // CONNECTING is announced with a picker already bound to the new subchannel before the
            // connection is requested.
            this.helper.updateBalancingState(ChannelState.CONNECTING, new FixedResultPicker(BalancerPolicy.PickResult.withSubchannel(created)));
            created.requestConnection();
        } else {
            // An existing subchannel keeps its connection and only receives the new address list.
            current.updateAddresses(addresses);
        }
        return true;
    }

    @Override
    public void handleNameResolutionError(CallStatus error) {
        BalancerPolicy.Subchannel current = this.subchannel;
        if (current != null) {
            // Clearing the field means the next accepted address list builds a fresh subchannel.
            current.shutdown();
            this.subchannel = null;
        }
        this.helper.updateBalancingState(ChannelState.TRANSIENT_FAILURE, new FixedResultPicker(BalancerPolicy.PickResult.withError(error)));
    }

    @Override
    public void requestConnection() {
        BalancerPolicy.Subchannel current = this.subchannel;
        if (current != null) {
            current.requestConnection();
        }
    }

    @Override
    public void shutdown() {
        BalancerPolicy.Subchannel current = this.subchannel;
        if (current != null) {
            current.shutdown();
        }
    }

    private void updateSubchannelState(BalancerPolicy.Subchannel subchannel, ChannelStateInfo currentState) {
        ChannelState state = currentState.getState();
        // SHUTDOWN updates are ignored, so a subchannel shut down here or by
        // handleNameResolutionError never replaces the current picker.
        if (state != ChannelState.SHUTDOWN) {
            // Ask for fresh name resolution after a failure or when the subchannel went idle
            if (currentState.getState() == ChannelState.TRANSIENT_FAILURE || currentState.getState() == ChannelState.IDLE) {
                this.helper.refreshNameResolution();
            }
            BalancerPolicy.SubchannelPicker picker = null;
            // Example: READY yields a picker that always returns this subchannel, and
            // TRANSIENT_FAILURE yields one that fails picks with the status carried in the update.
            if (state == ChannelState.IDLE) {
                picker = new IdlePicker(subchannel);
            } else if (state == ChannelState.CONNECTING) {
                picker = new FixedResultPicker(BalancerPolicy.PickResult.withNoResult());
            } else if (state == ChannelState.READY) {
                picker = new FixedResultPicker(BalancerPolicy.PickResult.withSubchannel(subchannel));
            } else if (state == ChannelState.TRANSIENT_FAILURE) {
                picker = new FixedResultPicker(BalancerPolicy.PickResult.withError(currentState.getStatus()));
            } else {
                // Any state other than SHUTDOWN and the four handled here is rejected.
                throw new IllegalArgumentException("Unsupported state:" + state);
            }
            this.helper.updateBalancingState(state, picker);
        }
    }
}
