/*
 * Caches the device's active NetworkInfo for the process and keeps it current from two sources. A
 * single instance, built lazily through getInstance, registers a receiver for connectivity and
 * Wi-Fi broadcasts when it is constructed. Until the first such broadcast is handled, each read of
 * networkInfo (re)starts a MonitorThread that polls ConnectivityManager every second for about 20
 * seconds after the latest read. After a broadcast, refreshed stays true and the poller is stopped
 * and can no longer write the cache. Reads then query directly only when the cached value is null
 * or disconnected.
 */
package com.app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager

/**
 * 网络状态帮助类
 * 
 * 功能：
 * 1. 监听网络状态变化
 * 2. 提供网络信息获取功能
 * 3. 单例模式确保进程中只有一个实例
 * 4. 广播接收器监听系统网络变化
 */
class NetworkHelper private constructor(context: Context) {
    /**
     * 缓存的网络信息
     */
    @Volatile
    private var cachedNetworkInfo: NetworkInfo? = null

    /**
     * 应用上下文
     */
    private val appContext: Context = context

    /**
     * 是否已刷新网络信息
     */
    private var refreshed = false

    /**
     * 是否已启动监听
     */
    private var started = false
    /**
     * Created once and reused if registerReceiver runs again; nothing in this class unregisters
     * it.
     */
    private var receiver: ConnectivityReceiver? = null
    @Volatile
    private var monitorThread: MonitorThread? = null

    /**
     * 初始化
     * @param context 应用上下文
     */
    init {
        registerReceiver(context)
    }

    /**
     * 获取网络信息
     */
    val networkInfo: NetworkInfo?
        get() {
            // Before any broadcast, the read only kicks the poller and returns whatever it last
            // cached, which can still be null right after the first call.
            if (!refreshed) {
                if (!started) {
                    started = true
                }
                // Double-checked on the class lock so concurrent first reads don't each create a
                // thread. A thread whose running flag went false is replaced rather than
                // restarted, since a Thread object can be started only once.
                if (monitorThread == null || !monitorThread!!.isRunning) {
                    synchronized(NetworkHelper::class.java) {
                        if (monitorThread == null || !monitorThread!!.isRunning) {
                            monitorThread = MonitorThread()
                        }
                    }
                }
                // Each read pushes the poller's 20-second deadline forward: reads at 0 s and 15 s
                // keep it polling until roughly 35 s.
                monitorThread!!.startMonitoring()
            } else if (cachedNetworkInfo == null || !cachedNetworkInfo!!.isConnected) {
                try {
                    val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    cachedNetworkInfo = cm.activeNetworkInfo
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return cachedNetworkInfo
        }

    /**
     * Locks the instance, the same monitor the poller takes before writing. Once refreshed is set,
     * no later poll result can overwrite this query.
     */
    @Synchronized
    private fun refreshNetworkInfo() {
        try {
            refreshed = true
            if (monitorThread != null) {
                monitorThread!!.stopMonitoring()
            }
            val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            cachedNetworkInfo = cm.activeNetworkInfo
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With a null context no broadcasts arrive, so refreshed stays false and every read keeps
     * relying on the poller.
     */
    private fun registerReceiver(context: Context?) {
        if (context == null) {
            return
        }
        if (receiver == null) {
            receiver = ConnectivityReceiver()
        }
        val intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        context.registerReceiver(receiver, intentFilter)
    }

    /**
     * 网络连接变化的广播接收器
     */
    private inner class ConnectivityReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // All three actions lead to the same refresh; any other action is ignored.
            if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
                refreshNetworkInfo()
            } else if (WifiManager.WIFI_STATE_CHANGED_ACTION == intent.action) {
                refreshNetworkInfo()
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION == intent.action) {
                refreshNetworkInfo()
            }
        }
    }

    /**
     * 网络状态监控线程
     */
    private inner class MonitorThread : Thread() {
        private var running = false
        /**
         * 最后请求时间
         */
        private var lastRequestTime = 0L

        fun startMonitoring() {
            running = true
            lastRequestTime = System.currentTimeMillis()
            if (!isAlive) {
                try {
                    start()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        fun stopMonitoring() {
            running = false
        }

        /**
         * Polls once per second; an exception skips the sleep and retries at once while running is
         * still true.
         */
        override fun run() {
            while (running) {
                try {
                    val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val info = cm.activeNetworkInfo
                    synchronized(this@NetworkHelper) {
                        if (!refreshed) {
                            cachedNetworkInfo = info
                        }
                    }
                    // Keeps polling while no more than 20000 ms have passed since the last
                    // startMonitoring. Past that, it clears running and returns, which ends the
                    // thread.
                    if (System.currentTimeMillis() - lastRequestTime <= 20000L) {
                        if (running) {
                            sleep(1000L)
                        }
                        continue
                    }
                    running = false
                } catch (e: Exception) {
                    e.printStackTrace()
                    continue
                }
                return
            }
        }

        val isRunning: Boolean
            get() = running
    }

    companion object {
        /**
         * 单例实例
         */
        @Volatile
        private var instance: NetworkHelper? = null

        /**
         * Double-checked lazy creation; the constructor registers the broadcast receiver, so that
         * happens once for the instance kept here.
         */
        val getInstance: NetworkHelper?
            get() {
                if (instance == null) {
                    synchronized(NetworkHelper::class.java) {
                        if (instance == null) {
                            instance = NetworkHelper(AppContextHolder.getContext())
                        }
                    }
                }
                return instance
            }
    }
}
