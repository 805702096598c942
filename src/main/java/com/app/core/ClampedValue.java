/*
 * Holds a float value that setValue writes and announces through onDataChanged; reset returns it
 * to zero and setStaticMode sets mode to 2.
 */
package com.app.core;

public class ClampedValue extends ResolvableBase {

    float value = 0;

    @Override
    public void reset() {
        super.reset();
        this.value = 0;
    }

    public void setValue(int value) {
        int mode = this.mode;
        // Mode 0 writes and notifies even when the value is unchanged; other modes act only on a
        // change, and mode 1 also releases resources first.
        if (mode == 0 || this.value != value) {
            this.value = value;
            if (mode == 1)
                releaseResources();
            onDataChanged();
        }
    }

    public void setStaticMode() {
        this.mode = 2;
    }
}
