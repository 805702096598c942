/*
 * Builds Service instances from five suppliers. Each get call pulls fresh values from the two
 * dispatcher suppliers and the storage and config suppliers, then passes them to newInstance. The
 * string supplier is handed to the Service as a supplier and is not resolved here. The static
 * create and newInstance methods let callers build the factory, or a Service, without going
 * through get.
 */
package com.app.core;

public final class Service_Factory implements InstanceFactory<Service> {
    private final ValueSupplier<Dispatcher> primaryDispatcherProvider;
    private final ValueSupplier<Dispatcher> secondaryDispatcherProvider;
    private final ValueSupplier<Storage> storageProvider;
    private final ValueSupplier<Config> configProvider;
    private final ValueSupplier<String> stringProvider;

    public Service_Factory(ValueSupplier<Dispatcher> primaryDispatcherProvider, ValueSupplier<Dispatcher> secondaryDispatcherProvider, ValueSupplier<Storage> storageProvider, ValueSupplier<Config> configProvider, ValueSupplier<String> stringProvider) {
        this.primaryDispatcherProvider = primaryDispatcherProvider;
        this.secondaryDispatcherProvider = secondaryDispatcherProvider;
        this.storageProvider = storageProvider;
        this.configProvider = configProvider;
        this.stringProvider = stringProvider;
    }

    public static Service_Factory create(ValueSupplier<Dispatcher> primaryDispatcherProvider, ValueSupplier<Dispatcher> secondaryDispatcherProvider, ValueSupplier<Storage> storageProvider, ValueSupplier<Config> configProvider, ValueSupplier<String> stringProvider) {
        return new Service_Factory(primaryDispatcherProvider, secondaryDispatcherProvider, storageProvider, configProvider, stringProvider);
    }

    public static Service newInstance(Dispatcher primaryDispatcher, Dispatcher secondaryDispatcher, Object storageInstance, Object configInstance, ValueSupplier<String> stringProvider) {
        // Storage and config arrive typed as Object and are cast here, so a value of the wrong
        // type fails with ClassCastException.
        return new Service(primaryDispatcher, secondaryDispatcher, (Storage)storageInstance, (Config)configInstance, stringProvider);
    }

    @Override
    public Service get() {
        // Every call constructs a new Service; no instance is cached between calls.
        return newInstance(this.primaryDispatcherProvider.get(), this.secondaryDispatcherProvider.get(), this.storageProvider.get(), this.configProvider.get(), this.stringProvider);
    }
}
