/*
 * Implements DownloadDatabase by writing every change to an in-memory MemoryDatabase and mirroring
 * it to SqliteDatabase only for ids that have already been synced once. scheduleSync posts a
 * delayed message whose what is the download id. The handler thread then copies that id's task and
 * connections from the cache into db and records the id in pendingIds. Failure, cancellation and
 * deletion either wait for or force that sync, write their final state to db where needed, and
 * drop the id from pendingIds. Reads are answered from the cache.
 */
package com.app.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

public class CacheSyncHandler implements DownloadDatabase
{
    private final long delayMillis;
    private final MemoryDatabase cache;
    private final SqliteDatabase db;
    private Handler handler;
    /**
     * Ids whose state has already been copied into db. The handler thread adds to this list while
     * caller threads read and remove from it, which is why it is synchronized.
     */
    private final List<Integer> pendingIds = Collections.synchronizedList(new ArrayList<Integer>());
    /**
     * Id the handler thread is syncing at this moment, or 0 when it is idle.
     */
    private AtomicInteger currentId;
    /**
     * Caller thread parked until the handler thread finishes with an id; it is cleared once
     * unparked.
     */
    private volatile Thread blockingThread;

    public CacheSyncHandler()
    {
        this.currentId = new AtomicInteger();
        this.cache = new MemoryDatabase();
        this.db = new SqliteDatabase();
        this.delayMillis = DownloadProperties.getInstance().syncDelay;
        // All syncs run one at a time on this dedicated looper thread.
        HandlerThread thread = new HandlerThread(UserAgents.formatThreadName("RemitHandoverToDB"));
        thread.start();
        this.handler = new Handler(thread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg)
            {
                int what = msg.what;
                // Message 0 only wakes up the thread waiting for a sync
                if(what == 0)
                {
                    if(CacheSyncHandler.this.blockingThread != null)
                    {
                        LockSupport.unpark(CacheSyncHandler.this.blockingThread);
                        CacheSyncHandler.this.blockingThread = null;
                    }

                    return false;
                } else
                {
                    try
                    {
                        // Publishing the id lets waitForSync and onDelete see that a sync of it is
                        // in progress, so they wait instead of syncing themselves.
                        CacheSyncHandler.this.currentId.set(what);
                        CacheSyncHandler.this.syncToDb(what);
                        CacheSyncHandler.this.pendingIds.add(what);
                    } finally
                    {
                        // The reset and wake-up sit in finally, so a parked caller is released
                        // even if syncToDb throws; in that case the id is not added to pendingIds.
                        CacheSyncHandler.this.currentId.set(0);
                        if(CacheSyncHandler.this.blockingThread != null)
                        {
                            LockSupport.unpark(CacheSyncHandler.this.blockingThread);
                            CacheSyncHandler.this.blockingThread = null;
                        }

                    }

                    return false;
                }
            }
        });
    }

    private void waitForSync(int id)
    {
        // Drops every queued sync message for this id so none of them runs after this call.
        this.handler.removeMessages(id);
        // If the handler is syncing this id right now, message 0 is queued behind that work and
        // its handling unparks this thread. Otherwise the sync runs on the caller's thread.
        if(this.currentId.get() == id)
        {
            this.blockingThread = Thread.currentThread();
            this.handler.sendEmptyMessage(0);
            LockSupport.park();
        } else
        {
            this.syncToDb(id);
        }
    }

    private void syncToDb(int id)
    {
        if(Logger2.enabled)
        {
            Logger2.debug(this, "sync cache to db %d", new Object[]{Integer.valueOf(id)});
        }

        // The task row is updated from the cache, then the connection rows are replaced wholesale:
        // all rows for the id are deleted and each cached record is inserted, so an empty list
        // leaves none.
        DownloadTask task = this.cache.getTask(id);
        this.db.update(task);
        List<ConnectionRecord> connectionList = this.cache.getList(id);
        this.db.deleteConnections(id);
        Iterator iterator = connectionList.iterator();

        while(iterator.hasNext())
        {
            ConnectionRecord connectionRecord = (ConnectionRecord)iterator.next();
            this.db.insertConnection(connectionRecord);
        }

    }

    @Override
    public void onRemove(int taskId)
    {
        // Each write goes to the cache first and reaches db only for ids already synced, because
        // the first sync copies the whole state at once.
        this.cache.onRemove(taskId);
        if(!this.isPending(taskId))
        {
            this.db.deleteConnections(taskId);
        }

    }

    @Override
    public void onInsert(int taskId)
    {
        this.cache.onInsert(taskId);
        if(!this.isPending(taskId))
        {
            this.db.onBegin(taskId);
        }

    }

    @Override
    public void onError(int taskId, Throwable ex)
    {
        this.cache.onError(taskId, ex);
        if(!this.isPending(taskId))
        {
            this.db.updateError(taskId, ex);
        }

    }

    @Override
    public void onSave(ConnectionRecord connectionRecord)
    {
        this.cache.onSave(connectionRecord);
        if(!this.isPending(connectionRecord.getId()))
        {
            this.db.insertConnection(connectionRecord);
        }

    }

    @Override
    public void onUpdate(int id, String eTag, long sofar, long total, int speed)
    {
        this.cache.onUpdate(id, eTag, sofar, total, speed);
        if(!this.isPending(id))
        {
            this.db.updateProgress(id, eTag, sofar, total, speed);
        }

    }

    @Override
    public void onDelete(int id, long sofarBytes)
    {
        this.cache.onDelete(id, sofarBytes);
        // When the id was never synced, any queued sync is cancelled. If a sync is running, this
        // waits for it and then records the removal; if none was running, nothing is written to db
        // for this id.
        if(this.isPending(id))
        {
            this.handler.removeMessages(id);
            if(this.currentId.get() == id)
            {
                this.blockingThread = Thread.currentThread();
                this.handler.sendEmptyMessage(0);
                LockSupport.park();
                this.db.removeAt(id, sofarBytes);
            }
        } else
        {
            this.db.removeAt(id, sofarBytes);
        }

        // With the id gone from the list, later writes for it stay in the cache until the next
        // sync.
        this.pendingIds.remove(Integer.valueOf(id));
    }

    @Override
    public void onSaveState(DownloadTask task)
    {
        this.cache.onSaveState(task);
        if(!this.isPending(task.getId()))
        {
            this.db.update(task);
        }

    }

    @Override
    public void onProgress(int id, int index, long sofar)
    {
        this.cache.onProgress(id, index, sofar);
        if(!this.isPending(id))
        {
            this.db.updateConnectionOffset(id, index, sofar);
        }

    }

    @Override
    public void onFailed(int id, Throwable ex, long soFarBytes)
    {
        this.cache.onFailed(id, ex, soFarBytes);
        if(this.isPending(id))
        {
            // Makes sure db holds the task and its connections before the final error state is
            // written over them.
            this.waitForSync(id);
        }

        this.db.updateErrorWithProgress(id, ex, soFarBytes);
        this.pendingIds.remove(Integer.valueOf(id));
    }

    @Override
    public void onCompleted(int id, long sofar)
    {
        this.cache.onCompleted(id, sofar);
        if(!this.isPending(id))
        {
            this.db.updateSofar(id, sofar);
        }

    }

    @Override
    public void onRename(int id, long count, String oldRealName, String realName)
    {
        this.cache.onRename(id, count, oldRealName, realName);
        if(!this.isPending(id))
        {
            this.db.updateStarted(id, count, oldRealName, realName);
        }

    }

    @Override
    public void onStatus(int id, int status)
    {
        this.cache.onStatus(id, status);
        if(!this.isPending(id))
        {
            this.db.updateConnectionCount(id, status);
        }

    }

    @Override
    public void onCancelled(int id, long soFarBytes)
    {
        this.cache.onCancelled(id, soFarBytes);
        if(this.isPending(id))
        {
            this.waitForSync(id);
        }

        this.db.updatePending(id, soFarBytes);
        this.pendingIds.remove(Integer.valueOf(id));
    }

    @Override
    public void clear()
    {
        this.cache.clear();
        this.db.clear();
    }

    @Override
    public boolean remove(int id)
    {
        // The db row is deleted regardless of the outcome, and the returned result reflects only
        // the cache.
        this.db.remove(id);
        return this.cache.remove(id);
    }

    // True while the id has not been handed over to the database yet
    private boolean isPending(int id)
    {
        return !this.pendingIds.contains(id);
    }

    @Override
    public DownloadDatabase.Batch getSnapshot()
    {
        // The batch is built from the cache's tasks and connections, which include changes not yet
        // synced.
        return this.db.createBatchWith(this.cache.tasks, this.cache.connections);
    }

    @Override
    public void scheduleSync(int downloadId)
    {
        // The download id is used as the message what, so calling this again for the same id
        // queues another message. An id of 0 would be taken as the wake-up message.
        this.handler.sendEmptyMessageDelayed(downloadId, this.delayMillis);
    }

    @Override
    public List<ConnectionRecord> getList(int downloadId)
    {
        // Served from the cache, which every write updates before db.
        return this.cache.getList(downloadId);
    }

    @Override
    public DownloadTask getTask(int id)
    {
        return this.cache.getTask(id);
    }
}
