/*
 * Coordinates two requests under a shared lock. begin starts only the full request, and the thumb
 * request starts only after the full one reports failure. Each request's state is tracked
 * separately. A check from a child passes only for the full request, or for the thumb request once
 * the full one has failed, and it also needs the parent coordinator's approval when there is a
 * parent. Success of either request, or failure of the thumb request, is reported to the parent
 * with this coordinator as the request.
 */
package com.app.core;

public final class ThumbnailRequestCoordinator implements RequestCoordinator, Request {

    /**
     * Guards both state fields. Every method that reads or changes state holds it, except
     * setRequests and isEquivalentTo.
     */
    private final Object lock;
    private final RequestCoordinator parentCoordinator;
    /**
     * setRequests writes both fields without the lock. Both must be non-null before begin or
     * clear, which dereference them.
     */
    private volatile Request fullRequest;
    private volatile Request thumbRequest;
    private RequestCoordinator.RequestState thumbState;
    private RequestCoordinator.RequestState fullState;

    public ThumbnailRequestCoordinator(Object lock, RequestCoordinator parentCoordinator) {
        // Both states start CLEARED, so isCleared is true and isRunning false until begin.
        this.thumbState = RequestCoordinator.RequestState.CLEARED;
        this.fullState = RequestCoordinator.RequestState.CLEARED;
        this.lock = lock;
        this.parentCoordinator = parentCoordinator;
    }

    public void setRequests(Request full, Request thumb) {
        this.fullRequest = full;
        this.thumbRequest = thumb;
    }

    public void clear() {
        synchronized (this.lock) {
            this.fullState = RequestCoordinator.RequestState.CLEARED;
            // The full request is always cleared; the thumb request only if its state has left
            // CLEARED.
            this.fullRequest.clear();
            if (this.thumbState != RequestCoordinator.RequestState.CLEARED) {
                this.thumbState = RequestCoordinator.RequestState.CLEARED;
                this.thumbRequest.clear();
            }

        }
    }

    public void pause() {
        synchronized (this.lock) {
            // Only RUNNING requests are paused; finished or cleared ones keep their state.
            if (this.fullState == RequestCoordinator.RequestState.RUNNING) {
                this.fullState = RequestCoordinator.RequestState.PAUSED;
                this.fullRequest.pause();
            }

            if (this.thumbState == RequestCoordinator.RequestState.RUNNING) {
                this.thumbState = RequestCoordinator.RequestState.PAUSED;
                this.thumbRequest.pause();
            }

        }
    }

    public boolean isEquivalentTo(Request request) {
        if (!(request instanceof ThumbnailRequestCoordinator)) {
            return false;
        } else {
            ThumbnailRequestCoordinator other = (ThumbnailRequestCoordinator)request;
            // Full is compared only with full and thumb only with thumb, using the children's own
            // isEquivalentTo.
            return this.fullRequest.isEquivalentTo(other.fullRequest) && this.thumbRequest.isEquivalentTo(other.thumbRequest);
        }
    }

    public boolean isRunning() {
        synchronized (this.lock) {
            return this.fullState == RequestCoordinator.RequestState.RUNNING || this.thumbState == RequestCoordinator.RequestState.RUNNING;
        }
    }

    public boolean isCleared() {
        synchronized (this.lock) {
            return this.fullState == RequestCoordinator.RequestState.CLEARED && this.thumbState == RequestCoordinator.RequestState.CLEARED;
        }
    }

    public void begin() {
        synchronized (this.lock) {
            // A repeated begin while RUNNING does nothing. From any other state, including FAILED
            // or SUCCESS, the full request is started again and the thumb state is left as is.
            if (this.fullState != RequestCoordinator.RequestState.RUNNING) {
                this.fullState = RequestCoordinator.RequestState.RUNNING;
                this.fullRequest.begin();
            }

        }
    }

    public boolean canSetImage(Request request) {
        synchronized (this.lock) {
            return this.parentCanSetImage() && this.isRelatedRequest(request);
        }
    }

    private boolean parentCanSetImage() {
        return this.parentCoordinator == null || this.parentCoordinator.canSetImage(this);
    }

    private boolean isRelatedRequest(Request request) {
        // Precedence groups this as full OR (fullState FAILED AND thumb). So the thumb request
        // qualifies only after the full one has failed.
        return request.equals(this.fullRequest) || this.fullState == RequestCoordinator.RequestState.FAILED && request.equals(this.thumbRequest);
    }

    public boolean canNotifyCleared(Request request) {
        synchronized (this.lock) {
            return this.parentCanNotifyCleared() && this.isRelatedRequest(request);
        }
    }

    private boolean parentCanNotifyCleared() {
        return this.parentCoordinator == null || this.parentCoordinator.canNotifyCleared(this);
    }

    public boolean canNotifyStatusChanged(Request request) {
        synchronized (this.lock) {
            // Asks the parent's canNotifyStatusChanged, then applies the same
            // full-or-failed-over-thumb rule.
            return this.parentCanNotifyFailed() && this.isRelatedRequest(request);
        }
    }

    private boolean parentCanNotifyFailed() {
        return this.parentCoordinator == null || this.parentCoordinator.canNotifyStatusChanged(this);
    }

    public void onRequestSuccess(Request request) {
        synchronized (this.lock) {
            if (request.equals(this.fullRequest)) {
                // A request that matches neither child changes no state but is still reported to
                // the parent.
                this.fullState = RequestCoordinator.RequestState.SUCCESS;
            } else if (request.equals(this.thumbRequest)) {
                this.thumbState = RequestCoordinator.RequestState.SUCCESS;
            }

            if (this.parentCoordinator != null) {
                this.parentCoordinator.onRequestSuccess(this);
            }

        }
    }

    // When the first request fails the second one is started; only its failure reaches the parent.
    public void onRequestFailed(Request request) {
        synchronized (this.lock) {
            // Any request other than the thumb one is treated as the full request failing.
            if (!request.equals(this.thumbRequest)) {
                this.fullState = RequestCoordinator.RequestState.FAILED;
                // Keeps the thumb request from being started twice if the full one reports failure
                // again.
                if (this.thumbState != RequestCoordinator.RequestState.RUNNING) {
                    this.thumbState = RequestCoordinator.RequestState.RUNNING;
                    this.thumbRequest.begin();
                }

            } else {
                // Failure reaches the parent only here. While the thumb request is running after a
                // full failure, the parent hears nothing.
                this.thumbState = RequestCoordinator.RequestState.FAILED;
                if (this.parentCoordinator != null) {
                    this.parentCoordinator.onRequestFailed(this);
                }

            }
        }
    }

    public boolean isAnyResourceSet() {
        synchronized (this.lock) {
            // True if an ancestor already has a resource or either child here succeeded.
            // isComplete takes the same lock again, which Java monitors allow.
            return this.parentIsAnyResourceSet() || this.isComplete();
        }
    }

    private boolean parentIsAnyResourceSet() {
        return this.parentCoordinator != null && this.parentCoordinator.isAnyResourceSet();
    }

    public boolean isComplete() {
        synchronized (this.lock) {
            // Success of the thumb request alone counts as complete.
            return this.fullState == RequestCoordinator.RequestState.SUCCESS || this.thumbState == RequestCoordinator.RequestState.SUCCESS;
        }
    }
}
