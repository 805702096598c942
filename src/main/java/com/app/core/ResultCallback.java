package com.app.core;

import com.google.firebase.firestore.OooO0o;

/**
 * 回调接口。
 *
 * @param <T> 数据类型
 */
public interface ResultCallback<T> {

    /**
     * 回调方法。
     *
     * @param data 获取到的数据
     */
    void onResult(T data, OooO0o complete);

}
