/*
 * Turns a list of whitelist items into a HashSet of their hosts, so duplicate hosts become one
 * entry. AdBlockWhitelistFilter uses it as its Rx map function.
 */
package com.app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

final class HostSetMapper extends Lambda implements Function1 {
    public static final HostSetMapper INSTANCE = new HostSetMapper();

    public final HashSet<String> mapHosts(List<WhitelistItem> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        Iterable<WhitelistItem> iterable = (Iterable) it;
        Collection arrayList = new ArrayList(Collections2.collectionSizeOrDefault(iterable, 10));
        for (WhitelistItem hostEntry : iterable) {
            arrayList.add(hostEntry.getHost());
        }
        return Collections2.toHashSet(arrayList);
    }

    HostSetMapper() {
        super(1);
    }

    /**
     * This untyped entry point is what the map step calls. An argument that is not a List fails
     * the cast.
     */
    @Override
    public Object invoke(Object o) {
        return mapHosts((List) o);
    }
}
