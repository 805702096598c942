/*
 * Declares an ARouter provider contract whose implementations expose one start hook.
 */
package com.drasavik.lib_base.base;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AppDelegate extends IProvider {
    void start();
}
