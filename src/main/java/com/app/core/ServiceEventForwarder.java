/*
 * Forwards each handled event to VDService.dispatch with a null first argument; the constructor
 * stores nothing.
 */
package com.app.core;

import com.drasavik.lib_service.VDService;

public final class ServiceEventForwarder implements ServiceEventHandler { public ServiceEventForwarder(EventSource owner) {} @Override public final void handleEvent(ServiceEvent svc) { VDService.dispatch(null, svc); } }
