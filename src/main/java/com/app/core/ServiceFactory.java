/*
 * Supplies an HttpClient from the given module on each get call, without caching. The call goes
 * through providePlain and provideService, which passes the module's result through a non-null
 * check carrying a message.
 */
package com.app.core;

public final class ServiceFactory implements ValueSupplier {

    private final AppModule module;

    public ServiceFactory(AppModule module) {
        this.module = module;
    }

    public static HttpClient provideService(AppModule module) {
        return Preconditions3.requireNonNullWithMessage(module.provideHttpClient(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ServiceFactory create(AppModule module) {
        return new ServiceFactory(module);
    }

    public static HttpClient providePlain(AppModule module) {
        return provideService(module);
    }

    @Override
    public HttpClient get() {
        return providePlain(module);
    }
}
