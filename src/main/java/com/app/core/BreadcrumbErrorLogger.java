package com.app.core;

/**
 * Ignores the breadcrumb; every call logs the same fixed message.
 */
public class BreadcrumbErrorLogger implements ResultListener {
    /**
     * Logs that a handler for breadcrumb events could not be registered.
     *
     * @param breadcrumb The breadcrumb passed to this method.
     */
    @Override
    public void onResult(Breadcrumb breadcrumb) {
        Logger2.getInstance().log("Could not register handler for breadcrumbs events.");
    }
}
