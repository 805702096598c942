// Stand-in for ARouter (Alibaba's page router): a service the router hands out.
package com.alibaba.android.arouter.facade.template;

import android.content.Context;

public interface IProvider {
    void init(Context context);
}
