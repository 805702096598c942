/*
 * Drawer ad record of package name, title and icon strings. With no setters, Gson fills it from
 * the JSON keys of those names. It compares by value across all three fields.
 */
package com.app.core;

import com.google.gson.annotations.SerializedName;

public final class DrawerAdBean{

    @SerializedName("packageName")
    private String packageName;
    @SerializedName("title")
    private String title;
    @SerializedName("icon")
    private String icon;

    public final String getIcon(){
        return icon;
    }

    public final String getPackageName(){
        return packageName;
    }

    public final String getTitle(){
        return title;
    }

    @Override
    public boolean equals(Object o){
        if(this == o){
            return true;
        }
        if(!(o instanceof DrawerAdBean)){
            return false;
        }
        DrawerAdBean drawerAdBean = (DrawerAdBean) o;
        if(!Intrinsics.areEqual(packageName, drawerAdBean.packageName)){
            return false;
        }
        if(!Intrinsics.areEqual(title, drawerAdBean.title)){
            return false;
        }
        if(!Intrinsics.areEqual(icon, drawerAdBean.icon)){
            return false;
        }
        return true;
    }

    @Override
    public int hashCode(){
        // 31-multiplier hash with null fields counting as 0, consistent with equals: field hashes
        // 1, 2 and 3 give (1*31+2)*31+3 = 1026.
        return ((packageName == null ? 0 : packageName.hashCode()) * 31 + (title == null ? 0 : title.hashCode())) * 31 + (icon == null ? 0 : icon.hashCode());
    }

    @Override
    public String toString(){
        return "DrawerAdBean(packageName=" + packageName + ", title=" + title + ", icon=" + icon + ")";
    }
}
