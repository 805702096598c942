/*
 * Sets up a cache task: the constructor takes the cache key from the request's media URL, creates
 * a per-URL directory under the cache root and points the request's play URL at that directory,
 * while subclasses implement start and process and report through an optional listener.
 */
package com.app.core;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public abstract class AbstractCacheTask {
    protected TaskListener listener;
    protected static ExecutorService executor;

    /**
     * Cleared by stop; volatile so other threads see the change without taking the lock.
     */
    protected volatile boolean running=false;
    protected final Object lock=new Object();

    protected final String cacheKey;
    protected final VideoTaskItem request;
    protected String dirName;
    protected File cacheDir;
    protected long timeStamp=0L;

    protected float progress=0.0F;
    protected float progressMax=0.0F;

    protected Map<String,String > params;

    protected AbstractCacheTask(VideoTaskItem request, Map<String ,String >params) {
        this.request = request;
        this.params = params;
        this.cacheKey=request.getMediaUrl();
        this.dirName= CacheUtils.getDirName(request.getUrl());
        this.cacheDir = new File(CacheUtils.getCacheRoot().getPath(), dirName);
        if (!cacheDir.exists()) {
            // mkdir creates only the last directory level, so the cache root must already exist;
            // its result is ignored.
            cacheDir.mkdir();
        }
        request.setPlayUrl(cacheDir.getAbsolutePath());
    }
    public abstract void start();

    public void stop(){
        running=false;
    }

    public abstract void process();

    /**
     * Does nothing while no listener has been set.
     */
    protected void notifyListener(){
        if (listener!=null) listener.onChanged();
    }

    public void setListener(TaskListener listener){
        this.listener=listener;
    }

    protected void onError(Exception e){
        if (listener!=null) listener.onError(e);
    }

}
