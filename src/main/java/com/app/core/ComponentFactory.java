/*
 * Supplies the loader, sink factory, connection factory, metrics, service config, strategy and
 * priority that the rest of the code uses. Each public getter calls a private create method, so
 * every call builds a new instance and nothing is cached.
 */
package com.app.core;

public class ComponentFactory {
    private ConnectionCreator.SinkFactory createSerializer() {
        return new RandomAccessSink.FileSinkFactory();
    }

    private ConnectionCreator.Loader createLoader() {
        return new DefaultLoader();
    }

    private Metrics createMetrics() {
        return new CacheSyncHandler();
    }

    private ConnectionCreator.Factory createEncoder() {
        return new HttpConnection2.ConnectionFactory();
    }

    private ForegroundServiceConfig createConfig() {
        // The built config always asks for the notification channel id to be recreated.
        return new ForegroundServiceConfig.Builder().setNeedRecreateChannelId(true).build();
    }

    private ConnectionCreator.Strategy createStrategy() {
        return new DefaultStrategy();
    }

    private int getPriority() {
        // Read from the RuntimeSettings singleton on each call, so later changes to it are seen.
        return RuntimeSettings.getInstance().priority;
    }

    public ConnectionCreator.Loader getSerializer() {
        // Despite the name, this returns the DefaultLoader; the file sink factory comes from
        // getSerializerProvider.
        return createLoader();
    }

    public ConnectionCreator.Factory getEncoder() {
        return createEncoder();
    }

    public Metrics getMetrics() {
        return createMetrics();
    }

    public ForegroundServiceConfig getConfig() {
        return createConfig();
    }

    public ConnectionCreator.Strategy getStrategy() {
        return createStrategy();
    }

    public ConnectionCreator.SinkFactory getSerializerProvider() {
        return createSerializer();
    }

    public int getPriorityValue() {
        return getPriority();
    }
}
