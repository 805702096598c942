/*
 * Hands out one lazily built instance of each service, and every service shares the listener given
 * at construction. Each getter builds its service on the first call and returns that same object
 * afterwards. Nothing is built until it is asked for, and the getters can be called in any order.
 */
package com.app.core;

public class ServiceProvider {
    private RequestHandler requestHandler;
    private TypeRegistry typeRegistry;

    /**
     * Callback passed to every service constructor; it receives Shape events.
     */
    public interface Listener {
        void onEvent(Shape event);
    }

    private FactoryCache factoryCache;
    private Codec codec;

    private ParserHelper parserHelper;

    private ResourceLoader resourceLoader;

    private SessionManager sessionManager;

    private ImageLoader imageLoader;

    private Storage storage;

    private Listener
            listener;

    public ServiceProvider(Listener listener) {
        // Kept for later service creation; a null listener is passed through without a check.
        this.listener = listener;
    }

    public TypeRegistry getTypeRegistry() {
        // The null check means the first call builds the registry and every later call returns the
        // same instance.
        if (typeRegistry == null)
            typeRegistry = new TypeRegistry(listener);
        return typeRegistry;
    }

    public RequestHandler getRequestHandler() {
        if (requestHandler == null)
            requestHandler = new RequestHandler(listener);
        return requestHandler;
    }

    public FactoryCache getFactoryCache() {
        if (factoryCache == null)
            factoryCache = new FactoryCache(listener);
        return factoryCache;
    }

    public Codec getCodec() {
        if (codec == null)
            codec = new Codec(listener);
        return codec;
    }

    public ParserHelper getParserHelper() {
        if (parserHelper == null)
            parserHelper = new ParserHelper(listener);
        return parserHelper;
    }


    public ResourceLoader getResourceLoader() {
        if (resourceLoader == null)
            resourceLoader = new ResourceLoader(listener);
        return resourceLoader;
    }

    public SessionManager getSessionManager() {
        if (sessionManager == null)
            sessionManager = new SessionManager(listener);
        return sessionManager;
    }

    public ImageLoader getImageLoader() {
        if (imageLoader == null)
            imageLoader = new ImageLoader(listener);
        return imageLoader;
    }

    public Storage getStorage() {
        if (storage == null)
            storage = new Storage(listener);
        return storage;
    }
}
