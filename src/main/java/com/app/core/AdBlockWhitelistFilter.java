/*
 * Reports whether a URL's host is in a set of whitelisted hosts. The constructor requests the
 * whitelist once and maps its items to host strings with HostSetMapper on the given scheduler. A
 * local consumer then stores the finished set through setHosts. Until that set arrives, accept
 * checks the empty set made in the constructor, so it returns false for every URL.
 */
package com.app.core;

import android.net.Uri;

import java.util.HashSet;
import java.util.List;
import io.reactivex.Scheduler;
import io.reactivex.Single;

public final class AdBlockWhitelistFilter implements StringFilter {

    public static final Companion Companion = new Companion(null);


    private final WhitelistRepository adBlockWhitelistModel;
    private final Scheduler ioScheduler;
    /**
     * setHosts replaces this field with a new set rather than adding to it, so accept sees either
     * the initial empty set or a whole mapped set.
     */
    private HashSet<String> hosts;

    public AdBlockWhitelistFilter(WhitelistRepository adBlockWhitelistModel, Scheduler ioScheduler) {
        Intrinsics.checkNotNullParameter(adBlockWhitelistModel, "adBlockWhitelistModel");
        Intrinsics.checkNotNullParameter(ioScheduler, "ioScheduler");
        this.adBlockWhitelistModel = adBlockWhitelistModel;
        this.ioScheduler = ioScheduler;
        this.hosts = new HashSet<>();
        Single<List<WhitelistItem>> whitelist = adBlockWhitelistModel.getWhitelist();
        Function1 mapper = HostSetMapper.INSTANCE;
        Single<HashSet<String>> mapped = whitelist.map(o -> invokeMapper(mapper, o)).subscribeOn(ioScheduler);
        final class HostsConsumer extends Lambda implements Function1 {
            HostsConsumer() {
                super(1);
            }

            public final void applyHosts(HashSet<String> hashSet) {
                AdBlockWhitelistFilter filter = AdBlockWhitelistFilter.this;
                Intrinsics.checkNotNullExpressionValue(hashSet, "hashSet");
                AdBlockWhitelistFilter.setHosts(filter, hashSet);
            }

            @Override
            public Object invoke(Object o) {
                applyHosts((HashSet) o);
                return Unit.INSTANCE;
            }
        }
        Function1 consumer = new HostsConsumer();
        // Subscribing here starts the whitelist load. The mapped set then reaches applyHosts,
        // which stores it on this filter.
        mapped.subscribe(o -> invokeConsumer(consumer, o));
    }

    private static final HashSet<String> invokeMapper(Function1 mapper, Object o) {
        Intrinsics.checkNotNullParameter(mapper, "$tmp0");
        return (HashSet<String>) mapper.invoke(o);
    }

    private static final void invokeConsumer(Function1 consumer, Object o) {
        Intrinsics.checkNotNullParameter(consumer, "$tmp0");
        consumer.invoke(o);
    }

    @Override
    public boolean accept(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        Uri uri = Uri.parse(url);
        Intrinsics.checkNotNullExpressionValue(uri, "parse(this)");
        String host = uri.getHost();
        if (host != null) {
            return hosts.contains(host);
        }
        return false;
    }

    public static final void setHosts(AdBlockWhitelistFilter filter, HashSet hashSet) {
        filter.hosts = hashSet;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
