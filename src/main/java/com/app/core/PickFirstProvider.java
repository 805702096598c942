/*
 * Subclass of oe1 that answers each of its overrides with fixed values: true, the number 5, the
 * name "pick_first", and a new q52 around the given helper. Any map gets the same "no service
 * config" result.
 */
package com.app.core;

import java.util.Map;

public final class PickFirstProvider extends oe1 {
    public static final int DEFAULT_INDEX = 0;

    @Override
    public boolean OooO0Oo() {
        return true;
    }

    @Override
    public int OooO0OO() {
        return 5;
    }

    @Override
    public String OooO0O0() {
        return "pick_first";
    }

    @Override
    public ne1 OooO00o(ne1.OooO0o helper) {
        return new q52(helper);
    }

    @Override
    public xs1.OooO0OO OooO0o0(Map<String, ?> map) {
        return xs1.OooO0OO.OooO00o("no service config");
    }
}
