/*
 * Binder base for a split-install service callback. The constructor registers the object as its
 * own local interface under a fixed descriptor, and onTransact checks each call before passing it
 * to the overridable handleTransaction.
 */
package com.app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class SplitInstallCallbackStub extends Binder implements IInterface {
    protected SplitInstallCallbackStub(String descriptor) {
        attachInterface(this, "com.google.android.play.core.splitinstall.protocol.ISplitInstallServiceCallback");
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above 0xFFFFFF are outside the user call range, so Binder's own handling goes
        // first and anything it rejects still reaches handleTransaction. Lower codes must carry
        // this descriptor as their token, or enforceInterface throws SecurityException.
        if (code > 0xFFFFFF) {
            boolean handled = super.onTransact(code, data, reply, flags);
            if (handled) return true;
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        return handleTransaction(code, data, reply, flags);
    }

    protected boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        throw null;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }
}
