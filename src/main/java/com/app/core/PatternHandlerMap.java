/*
 * Registry that maps URL regular expressions to the RequestFactory2 objects that build requests
 * for matching links. The constructor first fills it with built-in patterns for post, group,
 * event, video, story and share links. It then adds whatever map the PatternConfig registered as
 * "diff_business_service" supplies. The named accessors reach the underlying HashMap through super
 * calls, and each overridden Map method checks argument types before delegating to them, so a key
 * or value of the wrong type yields null, false or the given default without touching the map.
 */
package com.app.core;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public final class PatternHandlerMap extends HashMap {
    public PatternHandlerMap() {
        // Each pattern starts with an optional any-text group, and DOTALL lets that group span
        // line breaks, so a link can follow other text; the host must be the www or m subdomain.
        this.put(Pattern.compile("(.*)?https?://((www)|m)\\.facebook\\.com/.+/posts/.+", Pattern.DOTALL), new FacebookPostRequestFactory());
        this.put(Pattern.compile("(.*)?https?://((www)|m)\\.facebook\\.com/groups/.+", Pattern.DOTALL), new FacebookPostRequestFactory());
        this.put(Pattern.compile("(.*)?https?://((www)|m)\\.facebook\\.com/events/.+", Pattern.DOTALL), new FacebookPostRequestFactory());
        // Video links are either a path containing /videos/ or a watch/?v= query.
        this.put(Pattern.compile("(.*)?https?://((www)|m)\\.facebook\\.com/((.+/videos/.+)|(watch/\\?v=.+))", Pattern.DOTALL), new FacebookVideoRequestFactory());
        this.put(Pattern.compile("(.*)?https?://fb\\.((watch)|(gg))/.+", Pattern.DOTALL), new FacebookVideoRequestFactory());
        this.put(Pattern.compile("(.*)?https?://((www)|m)\\.facebook\\.com/story\\.php.+", Pattern.DOTALL), new FacebookStoryRequestFactory());
        this.put(Pattern.compile("(.*)?https?://((www)|m)\\.facebook\\.com/((stories)|(reel))/.+", Pattern.DOTALL), new FacebookStoryRequestFactory());
        // Share links go to a UrlLoaderFactory rather than to a post, video or story factory.
        this.put(Pattern.compile("(.*)?https?://((www)|m)\\.facebook\\.com/share/.+", Pattern.DOTALL), new UrlLoaderFactory());
        // An optional path segment may come before tv, p or reel, and the www prefix is optional.
        this.put(Pattern.compile("(.*)?https?://(www\\.)?instagram.com/(.*/)?(tv|p|reel)/.*", Pattern.DOTALL), new InstagramPostRequestFactory());
        this.put(Pattern.compile("(.*)?https?://(www\\.)?instagram.com/(.*/)?(stories)/.*", Pattern.DOTALL), new InstagramStoryRequestFactory());
        this.put(Pattern.compile("(.*)?https?://(www\\.)?instagram.com/s/.*", Pattern.DOTALL), new WebRequestFactory());
        // Additional handlers supplied by the business service
        PatternConfig config = (PatternConfig) ConfigRegistry.INSTANCE.getService("diff_business_service");
        // Throws NullPointerException when FBApp registered no PatternConfig, so
        // construction fails instead of continuing with the built-in handlers only.
        Intrinsics.checkNotNull(config);
        // Pattern keeps the identity equals and hashCode of Object, so a configured Pattern never
        // replaces a built-in one even when its regex text is the same; it becomes an extra entry.
        // A null map leaves only the built-in entries.
        Map<Pattern, RequestFactory2> map = config.getPatternHandlers();
        if (map != null) {
            this.putAll(map);
        }
    }

    @Override
    public final Object remove(Object o) {
        if (!(o instanceof Pattern)) {
            return null;
        }
        return removeHandler((Pattern) o);
    }

    @Override
    public final boolean remove(Object o, Object o1) {
        if (!(o instanceof Pattern)) {
            return false;
        }
        if (!(o1 instanceof RequestFactory2)) {
            return false;
        }
        return removeMapping((Pattern) o, (RequestFactory2) o1);
    }

    /**
     * These accessors call super directly because the overrides below delegate to them, and
     * routing through this would recurse, for example remove calling removeHandler calling remove.
     */
    public Collection<RequestFactory2> getHandlers() {
        return super.values();
    }

    public boolean containsPattern(Pattern pattern) {
        return super.containsKey(pattern);
    }

    public boolean containsHandler(RequestFactory2 handler) {
        return super.containsValue(handler);
    }

    public RequestFactory2 getHandler(Pattern pattern) {
        return (RequestFactory2) super.get(pattern);
    }

    public Set<Pattern> getPatterns() {
        return super.keySet();
    }

    public Set<Map.Entry<Pattern, RequestFactory2>> getEntries() {
        return super.entrySet();
    }

    public RequestFactory2 getHandlerOrDefault(Pattern pattern, RequestFactory2 defaultValue) {
        return (RequestFactory2) super.getOrDefault(pattern, defaultValue);
    }

    public int getHandlerCount() {
        return super.size();
    }

    public RequestFactory2 removeHandler(Pattern pattern) {
        return (RequestFactory2) super.remove(pattern);
    }

    public boolean removeMapping(Pattern pattern, RequestFactory2 handler) {
        return super.remove(pattern, handler);
    }

    @Override
    public final boolean containsKey(Object o) {
        if (!(o instanceof Pattern)) {
            return false;
        }
        return containsPattern((Pattern) o);
    }

    @Override
    public final boolean containsValue(Object o) {
        if (!(o instanceof RequestFactory2)) {
            return false;
        }
        return containsHandler((RequestFactory2) o);
    }

    /**
     * keySet, entrySet and values hand back the HashMap's own views, so removing through them
     * changes this map.
     */
    @Override
    public final Set<Map.Entry<Pattern, RequestFactory2>> entrySet() {
        return getEntries();
    }

    @Override
    public final Object get(Object o) {
        if (!(o instanceof Pattern)) {
            return null;
        }
        return getHandler((Pattern) o);
    }

    @Override
    public final Object getOrDefault(Object o, Object o1) {
        if (!(o instanceof Pattern)) {
            return o1;
        }
        return getHandlerOrDefault((Pattern) o, (RequestFactory2) o1);
    }

    @Override
    public final Set<Pattern> keySet() {
        return getPatterns();
    }

    @Override
    public final int size() {
        return getHandlerCount();
    }

    @Override
    public final Collection<RequestFactory2> values() {
        return getHandlers();
    }
}
