/*
 * HashMap from host strings to Previewer factories, filled with fixed entries at construction and
 * read by PreviewManager.findPreviewer. Each overridden lookup or remove method first checks its
 * argument types. For anything that is not a String key or a Previewer value, it returns false,
 * null or the given default. Otherwise it delegates to a public named method that calls the
 * HashMap version. entrySet, keySet, size and values delegate the same way without a check.
 */
package com.app.core;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class PreviewerMap extends HashMap<String, Previewer> {
    @Override
    public final boolean containsKey(Object obj) {
        // A non-String key can never be present, so the answer is false without a lookup.
        if (!(obj instanceof String)) {
            return false;
        }
        return containsName((String) obj);
    }

    @Override
    public final boolean containsValue(Object obj) {
        if (!(obj instanceof Previewer)) {
            return false;
        }
        return containsPreviewer((Previewer) obj);
    }

    @Override
    public final Set<Map.Entry<String, Previewer>> entrySet() {
        return getEntries();
    }

    @Override
    public final Previewer get(Object obj) {
        if (!(obj instanceof String)) {
            return null;
        }
        return getPreviewer((String) obj);
    }

    @Override
    public final Previewer getOrDefault(Object obj, Previewer previewer) {
        if (!(obj instanceof String)) {
            // The caller's default is returned for a non-String key, the same as for a missing
            // entry.
            return previewer;
        }
        return getPreviewerOrDefault((String) obj, previewer);
    }

    @Override
    public final Set<String> keySet() {
        return getNames();
    }

    @Override
    public final int size() {
        return getSize();
    }

    @Override
    public final Collection<Previewer> values() {
        return getPreviewers();
    }

    @Override
    public final Previewer remove(Object obj) {
        if (!(obj instanceof String)) {
            return null;
        }
        return removePreviewer((String) obj);
    }

    @Override
    public final boolean remove(Object obj, Object obj2) {
        // Both the key type and the value type must match before the two-argument remove runs;
        // otherwise nothing is removed.
        if (!(obj instanceof String)) {
            return false;
        }
        if (!(obj2 instanceof Previewer)) {
            return false;
        }
        return removePreviewerEntry((String) obj, (Previewer) obj2);
    }

    PreviewerMap() {
        // Keys come from VideoUrlFilterKt. SitePreviewer4 is registered under two keys, each with
        // its own instance, and a later put with an equal key replaces the earlier entry.
        put(VideoUrlFilterKt.getVimeoHost(), new SitePreviewer1());
        put(VideoUrlFilterKt.getConfig7(), new SitePreviewer2());
        put(VideoUrlFilterKt.getConfig10(), new TaskFactory());
        put(VideoUrlFilterKt.getConfig4(), new SitePreviewer4());
        put(VideoUrlFilterKt.getConfig5(), new SitePreviewer5());
        put(VideoUrlFilterKt.getConfig8(), new SitePreviewer4());
        put(VideoUrlFilterKt.getConfig6(), new PageUrlFactory());
        put(VideoUrlFilterKt.getConfig3(), new SitePreviewer7());
        put(VideoUrlFilterKt.getConfig2(), new SitePreviewer8());
    }

    public boolean containsName(String name) {
        // The named helpers call HashMap directly, so they skip the type checks in the overrides
        // above.
        return super.containsKey((Object) name);
    }

    public boolean containsPreviewer(Previewer previewer) {
        return super.containsValue((Object) previewer);
    }

    public Set<Map.Entry<String, Previewer>> getEntries() {
        return super.entrySet();
    }

    public Previewer getPreviewer(String name) {
        return (Previewer) super.get((Object) name);
    }

    public Previewer getPreviewerOrDefault(String name, Previewer previewer) {
        return (Previewer) super.getOrDefault(name, previewer);
    }

    public Set<String> getNames() {
        return super.keySet();
    }

    public int getSize() {
        return super.size();
    }

    public Collection<Previewer> getPreviewers() {
        return super.values();
    }

    public Previewer removePreviewer(String name) {
        return (Previewer) super.remove((Object) name);
    }

    public boolean removePreviewerEntry(String name, Previewer previewer) {
        return super.remove(name, previewer);
    }
}
