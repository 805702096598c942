package com.drasavik.lib_service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The started service that keeps the process alive while downloads run. TaskDispatcher starts it
 * with the id of the download that began ("downloads_id").
 */
public class VDService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
