package com.app.core;

/**
 * Receives the outcome of loading a model into a LoadTarget. Both methods return true when the
 * listener handled the event itself.
 */
public interface ResourceListener<R> {
    /**
     * Called when loading the model into the target failed.
     *
     * @param e       The failure.
     * @param model   The model that was being loaded.
     * @param target  The target that the load was intended for.
     * @param isFirst Whether this is the first load attempt for the model and target.
     * @return True if the failure was handled.
     */
    boolean onLoadFailed(LoadException e, Object model, LoadTarget<R> target, boolean isFirst);

    /**
     * Called when the requested resource has been loaded.
     *
     * @param resource   The loaded resource.
     * @param model      The model that the resource was loaded for.
     * @param target     The target the model was loaded into.
     * @param dataSource Where the resource was loaded from.
     * @param isFirst    Whether this is the first time this resource was loaded for the model and target.
     * @return True if the listener handled the resource itself.
     */
    boolean onResourceReady(R resource, Object model, LoadTarget<R> target, LoadSource dataSource,
                            boolean isFirst);
}
