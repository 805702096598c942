package com.ixtetro;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Asks the main activity to load a page in a hidden WebView and run a script when it finishes.
 * The script hands the page HTML back through the java_obj bridge, which stores it with setHtml
 * and signals the condition under the lock, waking the thread that waits for it.
 */
public final class WebLoadEvent {
    private final String url;
    private final String script;
    private final Lock lock = new ReentrantLock();
    private final Condition condition = lock.newCondition();
    private volatile String html;

    public WebLoadEvent(String url, String script) {
        this.url = url;
        this.script = script;
    }

    public String getUrl() {
        return url;
    }

    public String getScript() {
        return script;
    }

    public Lock getLock() {
        return lock;
    }

    public Condition getCondition() {
        return condition;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }
}
