package com.app.core;

/**
 * Plain data holder filled from JSON. Each field is bound to the JSON key of the same name through
 * its annotation.
 */
public final class DrawerAdBean{

    @JsonName("packageName")
    private String packageName;
    @JsonName("title")
    private String title;
    @JsonName("icon")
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
        // Each field is compared with a null-tolerant check, so two beans whose matching fields
        // are both null count as equal.
        DrawerAdBean drawerAdBean = (DrawerAdBean) o;
        if(!ObjectChecks.areEqual(packageName, drawerAdBean.packageName)){
            return false;
        }
        if(!ObjectChecks.areEqual(title, drawerAdBean.title)){
            return false;
        }
        if(!ObjectChecks.areEqual(icon, drawerAdBean.icon)){
            return false;
        }
        return true;
    }

    @Override
    public int hashCode(){
        return (packageName.hashCode() * 31 + title.hashCode()) * 31 + icon.hashCode();
    }

    @Override
    public String toString(){
        return "DrawerAdBean(packageName=" + packageName + ", title=" + title + ", icon=" + icon + ")";
    }
}
