/*
 * Adapts a Bitmap resource into a BitmapDrawable resource. Size, recycling and the execute
 * callback are passed through to the wrapped bitmap resource. get() builds a fresh drawable around
 * the delegate's bitmap on every call.
 */
package com.app.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public final class BitmapDrawableResource implements Resource<BitmapDrawable>, Callback2 {

    private final Resources resources;
    private final Resource<Bitmap> delegate;

    /**
     * A null bitmap resource yields null rather than a wrapper, so callers must handle a null
     * result.
     */
    public static Resource<BitmapDrawable> create(Resources resources, Resource<Bitmap> bitmapResource) {
        if (bitmapResource == null) {
            return null;
        }
        return new BitmapDrawableResource(resources, bitmapResource);
    }

    private BitmapDrawableResource(Resources resources, Resource<Bitmap> bitmapResource) {
        this.resources = Preconditions7.checkNotNull(resources);
        this.delegate = Preconditions7.checkNotNull(bitmapResource);
    }

    @Override
    public Class<BitmapDrawable> getResourceClass() {
        return BitmapDrawable.class;
    }

    @Override
    public BitmapDrawable get() {
        return new BitmapDrawable(resources, delegate.get());
    }

    @Override
    public int getSize() {
        return delegate.getSize();
    }

    @Override
    public void recycle() {
        delegate.recycle();
    }

    @Override
    public void execute() {
        // Forwards only when the delegate also implements Callback2; otherwise execute does
        // nothing.
        if (delegate instanceof Callback2) {
            ((Callback2) delegate).execute();
        }
    }

}
