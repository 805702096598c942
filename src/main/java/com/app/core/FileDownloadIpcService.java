/*
 * Defines a Binder IPC contract for a download service, together with both of its sides. Stub is
 * the service-side base: onTransact checks the interface descriptor, reads the arguments in a
 * fixed order, calls the subclass's implementation and writes the reply. Proxy is the client side:
 * each method writes the descriptor and its arguments into a Parcel, sends them under a
 * transaction code, then reads back an exception marker and the result. asInterface returns either
 * a direct local object or a Proxy. Both sides must keep the transaction codes and the field order
 * identical.
 */
package com.app.core;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method declares RemoteException because a Proxy call crosses processes, and transact fails
 * if the remote side has died.
 */
public interface FileDownloadIpcService extends IInterface {
    boolean checkExists(String url, String path) throws RemoteException;

    void clearTasks() throws RemoteException;

    /**
     * Travels as a single byte in the reply, so the value is limited to the range -128 to 127.
     */
    byte getByte(int downloadId) throws RemoteException;

    /**
     * Both counters travel as 64-bit longs, so values beyond Integer.MAX_VALUE fit.
     */
    long getSofar(int downloadId) throws RemoteException;

    long getTotal(int downloadId) throws RemoteException;

    boolean isForeground() throws RemoteException;

    boolean isIdle(int downloadId) throws RemoteException;

    boolean isFinished(int downloadId) throws RemoteException;

    boolean isRunningTask(int downloadId) throws RemoteException;

    void pauseAll() throws RemoteException;

    /**
     * Sent one-way as the callback's binder: the caller does not wait, and exceptions raised in
     * the service are not reported back.
     */
    void registerCallback(FileDownloadCallback callback) throws RemoteException;

    /**
     * One-way, like startForeground: no reply is read or written for either call.
     */
    void setForeground(boolean isForeground) throws RemoteException;

    /**
     * Arguments are flattened in declaration order, with booleans sent as 1 or 0 and the headers
     * preceded by a presence flag; the call waits until the service returns.
     */
    void start(
            String url,
            String path,
            boolean pathAsDirectory,
            int callbackProgressTimes,
            int callbackProgressMinIntervalMillis,
            int autoRetryTimes,
            boolean forceReDownload,
            Headers headers,
            boolean isSerial
    ) throws RemoteException;

    void startForeground(int id, Notification notification) throws RemoteException;

    void unregisterCallback(FileDownloadCallback callback) throws RemoteException;

    /**
     * Service-side base class: subclasses implement the interface methods, and onTransact routes
     * incoming codes to them.
     */
    abstract class Stub extends Binder implements FileDownloadIpcService {

        /**
         * Client-side wrapper around a remote binder; it keeps no state besides that binder.
         */
        private static class Proxy implements FileDownloadIpcService {

            @Override
            public boolean isFinished(int downloadId) throws RemoteException {
                // Parcels come from a shared pool, so the finally block returns both even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    // Must equal the descriptor the Stub enforces; otherwise enforceInterface on
                    // the service side rejects the call with a SecurityException.
                    data.writeInterfaceToken("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
                    data.writeInt(downloadId);
                    // Offset 13 matches TRANSACTION_isFinished. Flag 0 makes the call synchronous,
                    // so it blocks until the service has filled the reply.
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION + 13, data, reply, 0);
                    // Must come before reading the result, because the service writes an exception
                    // header first. If the service threw, that exception is rethrown here.
                    reply.readException();
                    // Booleans travel as ints, and any nonzero value reads as true.
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public long getSofar(int downloadId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                long result;
                try {
                    data.writeInterfaceToken("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
                    data.writeInt(downloadId);
                    // Offset 8 routes to getSofar and getTotal uses 7. Both return longs, so
                    // mixing up the two offsets would silently swap the values.
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION + 8, data, reply, 0);
                    reply.readException();
                    result = reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public long getTotal(int downloadId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                long result;
                try {
                    data.writeInterfaceToken("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
                    data.writeInt(downloadId);
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION + 7, data, reply, 0);
                    reply.readException();
                    result = reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public void registerCallback(FileDownloadCallback callback)
                    throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
                    // A null callback is sent as a null binder rather than being rejected here.
                    data.writeStrongBinder(
                            callback != null ? callback.asBinder() : null);
                    // FLAG_ONEWAY with a null reply returns without waiting, and the Stub's
                    // matching case writes nothing back.
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION + 1, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void unregisterCallback(FileDownloadCallback callback)
                    throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
                    data.writeStrongBinder(
                            callback != null ? callback.asBinder() : null);
                    // Offset 0: unregisterCallback uses FIRST_CALL_TRANSACTION itself.
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            /**
             * Every transact goes through this binder, and asBinder exposes it so the Proxy can be
             * identified by the remote object.
             */
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void pauseAll() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
                    // No arguments follow the descriptor, and the reply carries only the exception
                    // header.
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION + 5, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean checkExists(String url, String path) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    data.writeInterfaceToken("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
                    // url is written before path, matching the order of the two readString calls
                    // on the service side.
                    data.writeString(url);
                    data.writeString(path);
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION + 2, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public void clearTasks() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
                    // Offset 14 is the highest code in use.
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION + 14, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public byte getByte(int downloadId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                byte result;
                try {
                    data.writeInterfaceToken("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
                    data.writeInt(downloadId);
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION + 9, data, reply, 0);
                    reply.readException();
                    // Read with readByte to match the Stub's writeByte; reading an int here would
                    // misread the reply.
                    result = reply.readByte();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean isForeground() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    data.writeInterfaceToken("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION + 10, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean isIdle(int downloadId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    data.writeInterfaceToken("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
                    data.writeInt(downloadId);
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION + 6, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean isRunningTask(int downloadId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    data.writeInterfaceToken("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
                    data.writeInt(downloadId);
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION + 4, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public void setForeground(boolean isForeground) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
                    data.writeInt(isForeground ? 1 : 0);
                    // One-way: Stub writes no reply for this code.
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION + 12, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void start(String url, String path, boolean pathAsDirectory, int callbackProgressTimes,
                    int callbackProgressMinIntervalMillis, int autoRetryTimes, boolean forceReDownload,
                    Headers headers, boolean isSerial) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
                    data.writeString(url);
                    data.writeString(path);
                    // The write order here is the read order in the Stub's start case, so
                    // inserting or moving a field needs the same change on both sides.
                    data.writeInt(pathAsDirectory ? 1 : 0);
                    data.writeInt(callbackProgressTimes);
                    data.writeInt(callbackProgressMinIntervalMillis);
                    data.writeInt(autoRetryTimes);
                    data.writeInt(forceReDownload ? 1 : 0);
                    // The presence flag that Stub reads before the headers.
                    if (headers != null) {
                        data.writeInt(1);
                        headers.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeInt(isSerial ? 1 : 0);
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION + 3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void startForeground(int id, Notification notification) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
                    data.writeInt(id);
                    // Uses the same presence-flag pattern as the headers: 1 followed by the
                    // Notification's own parcel form, or 0 alone for null.
                    if (notification != null) {
                        data.writeInt(1);
                        notification.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // One-way: Stub writes no reply for this code.
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION + 11, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }

        /**
         * The Stub dispatches on these constants. Each offset must equal the literal the Proxy
         * uses for the same method, and all fifteen are distinct, covering 0 to 14.
         */
        private static final int TRANSACTION_checkExists = (FIRST_CALL_TRANSACTION + 2);
        private static final int TRANSACTION_clearTasks = (FIRST_CALL_TRANSACTION + 14);
        private static final int TRANSACTION_getByte = (FIRST_CALL_TRANSACTION + 9);
        private static final int TRANSACTION_getSofar = (FIRST_CALL_TRANSACTION + 8);
        private static final int TRANSACTION_getTotal = (FIRST_CALL_TRANSACTION + 7);
        private static final int TRANSACTION_isForeground = (FIRST_CALL_TRANSACTION + 10);
        private static final int TRANSACTION_isIdle = (FIRST_CALL_TRANSACTION + 6);
        private static final int TRANSACTION_isFinished = (FIRST_CALL_TRANSACTION + 13);
        private static final int TRANSACTION_isRunningTask = (FIRST_CALL_TRANSACTION + 4);
        private static final int TRANSACTION_pauseAll = (FIRST_CALL_TRANSACTION + 5);
        private static final int TRANSACTION_registerCallback = (FIRST_CALL_TRANSACTION + 1);
        private static final int TRANSACTION_setForeground = (FIRST_CALL_TRANSACTION + 12);
        private static final int TRANSACTION_start = (FIRST_CALL_TRANSACTION + 3);
        private static final int TRANSACTION_startForeground = (FIRST_CALL_TRANSACTION + 11);
        private static final int TRANSACTION_unregisterCallback = FIRST_CALL_TRANSACTION;

        /**
         * Registering the object under the descriptor lets queryLocalInterface return it when a
         * client in the same process asks.
         */
        public Stub() {
            this.attachInterface(this, "com.liulishuo.filedownloader.i.IFileDownloadIPCService");
        }

        /**
         * A null binder gives null. A binder owned by this process returns the local Stub, so
         * calls skip marshalling. Any other binder is wrapped in a new Proxy.
         */
        public static FileDownloadIpcService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iInterface = obj.queryLocalInterface("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
                return iInterface != null && iInterface instanceof FileDownloadIpcService
                        ? (FileDownloadIpcService) iInterface
                        : new Proxy(obj);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query with the same string the Proxy writes.
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
                    return true;

                case TRANSACTION_unregisterCallback:
                    // Each case checks the descriptor before reading any argument.
                    data.enforceInterface("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
                    // One-way call, so no exception header or result is written.
                    this.unregisterCallback(FileDownloadCallback.Stub.asInterface(data.readStrongBinder()));
                    return true;

                case TRANSACTION_registerCallback:
                    data.enforceInterface("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
                    this.registerCallback(FileDownloadCallback.Stub.asInterface(data.readStrongBinder()));
                    return true;

                case TRANSACTION_checkExists:
                    data.enforceInterface("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
                    // Java evaluates arguments left to right, so the first readString is the url
                    // and the second is the path, matching the Proxy's order.
                    boolean result = this.checkExists(data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;

                case TRANSACTION_start:
                    data.enforceInterface("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
                    String url = data.readString();
                    String path = data.readString();
                    boolean pathAsDirectory = data.readInt() != 0;
                    int callbackProgressTimes = data.readInt();
                    int callbackProgressMinIntervalMillis = data.readInt();
                    int autoRetryTimes = data.readInt();
                    boolean forceReDownload = data.readInt() != 0;
                    // The presence flag decides whether a Headers object follows; 0 yields null.
                    Headers headers = data.readInt() != 0 ? Headers.CREATOR.createFromParcel(data) : null;
                    // The final int is passed as start's last boolean parameter.
                    boolean cachedToFile = data.readInt() != 0;
                    this.start(url, path, pathAsDirectory, callbackProgressTimes, callbackProgressMinIntervalMillis, autoRetryTimes, forceReDownload, headers, cachedToFile);
                    reply.writeNoException();
                    return true;

                case TRANSACTION_isRunningTask:
                    data.enforceInterface("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
                    int downloadId = data.readInt();
                    // result was declared in the checkExists case and stays in scope for the later
                    // cases. It is assigned before each use, but removing or moving that case
                    // would stop this code from compiling.
                    result = this.isRunningTask(downloadId);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;

                case TRANSACTION_pauseAll:
                    data.enforceInterface("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
                    this.pauseAll();
                    reply.writeNoException();
                    return true;

                case TRANSACTION_isIdle:
                    data.enforceInterface("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
                    result = this.isIdle(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;

                case TRANSACTION_getTotal:
                    data.enforceInterface("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
                    long total = this.getTotal(data.readInt());
                    reply.writeNoException();
                    reply.writeLong(total);
                    return true;

                case TRANSACTION_getSofar:
                    data.enforceInterface("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
                    long sofar = this.getSofar(data.readInt());
                    reply.writeNoException();
                    reply.writeLong(sofar);
                    return true;

                case TRANSACTION_getByte:
                    data.enforceInterface("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
                    // Written with writeByte so that the Proxy's readByte consumes exactly this
                    // value.
                    byte b = this.getByte(data.readInt());
                    reply.writeNoException();
                    reply.writeByte(b);
                    return true;

                case TRANSACTION_isForeground:
                    data.enforceInterface("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
                    result = this.isForeground();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;

                case TRANSACTION_startForeground:
                    data.enforceInterface("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
                    int id = data.readInt();
                    int idx = data.readInt();
                    // idx is the presence flag the Proxy wrote; 0 means no Notification follows.
                    Notification notification = idx != 0 ? Notification.CREATOR.createFromParcel(data) : null;
                    // No reply is written because the Proxy sends this code one-way; setForeground
                    // below follows the same rule.
                    this.startForeground(id, notification);
                    return true;

                case TRANSACTION_setForeground:
                    data.enforceInterface("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
                    boolean foreground = data.readInt() != 0;
                    this.setForeground(foreground);
                    return true;

                case TRANSACTION_isFinished:
                    data.enforceInterface("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
                    result = this.isFinished(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;

                case TRANSACTION_clearTasks:
                    data.enforceInterface("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
                    this.clearTasks();
                    reply.writeNoException();
                    return true;
            }

            // Codes outside the table fall back to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
