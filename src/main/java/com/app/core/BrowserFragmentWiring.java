/*
 * Injects dependencies into a BrowserFragment from outside: each static setter writes its second
 * argument straight into one field of the given fragment, with no null check and no guard against
 * repeat calls, so the last call wins. Several field names don't describe their types, so match
 * setters by parameter type: storageManager takes a HistoryStore, cacheStore a HomePage, eventBus
 * an AboutPageLoader, fileStore a SearchEngineFactory and sessionStore a Loader.
 */
package com.app.core;

import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.view.inputmethod.InputMethodManager;
import io.reactivex.Scheduler;

public final class BrowserFragmentWiring {
    public static void setRequestHandler(BrowserFragment n, RequestHandler o) { n.requestHandler = o; }

    public static void setTaskListener(BrowserFragment n, Listener o)       { n.taskListener = o; }

    public static void setConnectionPool(BrowserFragment n, ConnectionPool o)             { n.connectionPool = o; }
    public static void setSessionStore(BrowserFragment n, Loader o)         { n.sessionStore = o; }

    public static void setClipboardManager(BrowserFragment n, ClipboardManager o)       { n.clipboardManager = o; }
    public static void setDownloadScheduler(BrowserFragment n, DownloadScheduler o) { n.downloadScheduler = o; }
    /**
     * This setter and setSecondaryNetworkMonitor both take a Scheduler, so the compiler won't
     * catch the two being swapped; each fills only its own field.
     */
    public static void setNetworkMonitor(BrowserFragment n, Scheduler o)        { n.networkMonitor = o; }
    public static void setStorageManager(BrowserFragment n, HistoryStore o)         { n.storageManager = o; }

    public static void setLogger(BrowserFragment n, Logger o)               { n.logger = o; }

    public static void setCacheStore(BrowserFragment n, HomePage o)                   { n.cacheStore = o; }

    public static void setEventBus(BrowserFragment n, AboutPageLoader o)                { n.eventBus = o; }

    public static void setInputMethodManager(BrowserFragment n, InputMethodManager o) { n.inputMethodManager = o; }
    public static void setPreferenceStore(BrowserFragment n, PreferenceStore o)         { n.preferenceStore = o; }
    public static void setSecondaryNetworkMonitor(BrowserFragment n, Scheduler o)       { n.secondaryNetworkMonitor = o; }
    public static void setNotificationManager(BrowserFragment n, NotificationManager o) { n.notificationManager = o; }

    public static void setTaskQueue(BrowserFragment n, TaskQueueHolder o)              { n.taskQueue = o; }
    public static void setFileStore(BrowserFragment n, SearchEngineFactory o)               { n.fileStore = o; }
    public static void setArchiveStore(BrowserFragment n, ArchiveStore o)          { n.archiveStore = o; }
    public static void setDatabase(BrowserFragment n, Database o)                  { n.database = o; }
}
