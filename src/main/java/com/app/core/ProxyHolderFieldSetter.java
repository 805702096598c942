/*
 * Assigns the given Observer directly to a ProxyHolder's proxy field.
 */
package com.app.core;

public final class ProxyHolderFieldSetter {
    public static void setProxy(
            ProxyHolder instance, Observer proxy) {
        instance.proxy = proxy;
    }
}
