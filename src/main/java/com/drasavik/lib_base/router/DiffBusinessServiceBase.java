/*
 * ARouter provider contract that exposes a business key string and a map of named parameter
 * objects.
 */
package com.drasavik.lib_base.router;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Map;

public interface DiffBusinessServiceBase extends IProvider {
    String getBusinessKey();

    Map<String,Object> getParams();
}
