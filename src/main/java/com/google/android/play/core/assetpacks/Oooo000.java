/*
 * Subclass of OooOo00 that lets the parent handle a bundle callback, then reads a
 * ParcelFileDescriptor from it and passes it to OooO0o0.
 */
package com.google.android.play.core.assetpacks;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.ixtetro.TaskCompletion;

final class Oooo000 extends OooOo00 {
    Oooo000(o00Ooo manager, TaskCompletion task) {
        super(manager, task);
    }

    @Override
    public final void OooOO0o(Bundle bundle, Bundle extras) throws RemoteException {
        super.OooOO0o(bundle, extras);
        // If the bundle lacks this key, getParcelable yields null, and that null is what gets
        // forwarded.
        ParcelFileDescriptor descriptor = (ParcelFileDescriptor)bundle.getParcelable("chunk_file_descriptor");
        OooO0o0.OooO0o0(descriptor);
    }
}
