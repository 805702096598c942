/*
 * Makes LiveData's protected setValue and postValue public; each override only calls the parent
 * method.
 */
package com.app.core;

import androidx.lifecycle.LiveData;

public class ObservableLiveData<T> extends LiveData<T> {

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }
}
