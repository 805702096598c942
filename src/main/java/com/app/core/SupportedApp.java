/*
 * Describes an app entry by a name, an int icon and a url, with equality and hashing over all
 * three fields. name and icon are not final, but no method of this class changes them after
 * construction.
 */
package com.app.core;

public final class SupportedApp {

    private String name;

    private int icon;

    private final String url;

    /**
     * name and url pass through Intrinsics.checkNotNullParameter before being stored; hashCode
     * calls hashCode on both, so they must be non-null.
     */
    public SupportedApp(String name, int icon, String url) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(url, "url");
        this.name = name;
        this.icon = icon;
        this.url = url;
    }

    public final int getIcon() {
        return this.icon;
    }

    public final String getName() {
        return this.name;
    }

    public final String getUrl() {
        return this.url;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SupportedApp)) {
            return false;
        }
        SupportedApp supportedApp = (SupportedApp) obj;
        // All three fields must match, with icon compared by value.
        if (!Intrinsics.areEqual(this.name, supportedApp.name) || this.icon != supportedApp.icon || !Intrinsics.areEqual(this.url, supportedApp.url)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Example: name hash 2, icon 5 and url hash 7 give ((2 * 31) + 5) * 31 + 7 = 2084.
        return (((this.name.hashCode() * 31) + this.icon) * 31) + this.url.hashCode();
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SupportedApp(name=");
        sb.append(this.name);
        sb.append(", icon=");
        sb.append(this.icon);
        sb.append(", url=");
        sb.append(this.url);
        sb.append(")");
        return sb.toString();
    }
}
