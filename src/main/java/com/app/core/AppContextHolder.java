package com.app.core;

import android.app.Application;
import android.content.Context;

/**
 * The Application base of the app (FBApp extends it). It keeps the application where the rest of
 * the code reads it, and runs the subclass hooks registerServices() and initDownloads() when the
 * process starts.
 */
public class AppContextHolder extends Application {

    public static Application application;
    public static Application context;
    public static Application capp;

    public static final Companion Companion = new Companion();
    public static final Companion INSTANCE = Companion;
    public static final Companion instance = Companion;
    public static final Companion companion = Companion;
    public static final Companion appContext = Companion;

    public static final class Companion {
        private Companion() {
        }

        public Application getContext() {
            return application;
        }

        public Application getAppContext() {
            return application;
        }

        public Application getInstance() {
            return application;
        }

        public Application getApplication() {
            return application;
        }

        public Application get() {
            return application;
        }
    }

    public static Application getContext() {
        return application;
    }

    public static Application getApplication() {
        return application;
    }

    public static Application context() {
        return application;
    }

    /**
     * The application is kept before the subclass's attachBaseContext goes on, so what it starts
     * there can already reach it.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        application = this;
        context = this;
        capp = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerServices();
        initDownloads();
    }

    public void registerServices() {
    }

    public void initDownloads() {
    }
}
