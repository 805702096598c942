/*
 * Loads an asset through Glide's asset fetcher as a ParcelFileDescriptor. The base fetcher calls
 * loadResource with its manager and path, hands the descriptor on, and later passes that same
 * descriptor back to close.
 */
package com.app.core;

import com.bumptech.glide.load.data.AssetPathFetcher;
import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

public class AssetFileDescriptorLoader extends AssetPathFetcher<ParcelFileDescriptor> {

    public AssetFileDescriptorLoader(AssetManager assetManager, String assetPath) {
        super(assetManager, assetPath);
    }

    @Override
    protected void close(ParcelFileDescriptor data) throws IOException {
        // Closes the descriptor handed out by loadResource.
        data.close();
    }


    @Override
    public Class<ParcelFileDescriptor> getDataClass() {
        return ParcelFileDescriptor.class;
    }

    @Override
    protected ParcelFileDescriptor loadResource(AssetManager assetManager, String assetPath)
            throws IOException {
        // openFd only works for assets stored uncompressed in the package. A compressed asset
        // makes it throw, which leaves here as the IOException.
        return assetManager.openFd(assetPath).getParcelFileDescriptor();
    }
}
