/*
 * Exposes an ImageView's image matrix as a Property so property-based animations can read and
 * write it.
 */
package com.app.core;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

public class ImageMatrixProperty extends Property<ImageView, Matrix> {
    private final Matrix matrix;

    public ImageMatrixProperty() {
        super(Matrix.class, "imageMatrixProperty");
        this.matrix = new Matrix();
    }

    @Override // android.util.Property
    public Matrix get(ImageView object) {
        // Copies into the one Matrix this property owns instead of allocating, so the next get
        // overwrites the returned object; callers must copy it to keep it.
        this.matrix.set(object.getImageMatrix());
        return this.matrix;
    }

    @Override // android.util.Property
    public void set(ImageView object, Matrix value) {
        object.setImageMatrix(value);
    }
}
