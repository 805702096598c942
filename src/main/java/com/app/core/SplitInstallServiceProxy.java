/*
 * Binder client stub for the split-install service: startInstall writes its arguments into a
 * parcel and sends them as transaction code 2.
 */
package com.app.core;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public final class SplitInstallServiceProxy extends BaseProxy implements ISplitInstallService {
    SplitInstallServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.play.core.splitinstall.protocol.ISplitInstallService");
    }

    @Override
    public final void startInstall(String str, List list, Bundle bundle, ICallbackService iCallbackService) throws RemoteException {
        // The write order (string, typed list, bundle, callback binder) must match the order in
        // which the remote side reads.
        Parcel parcelObtainParcel = obtainParcel();
        parcelObtainParcel.writeString(str);
        parcelObtainParcel.writeTypedList(list);
        ParcelHelper.writeBundle(parcelObtainParcel, bundle);
        parcelObtainParcel.writeStrongBinder((IBinder) iCallbackService);
        transact(2, parcelObtainParcel);
    }
}
