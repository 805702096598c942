/*
 * Abstract data-binding type for the layout_drawer layout that exposes its DrawerLayout and
 * ContentView as final fields. Both inflate overloads create it through
 * ViewDataBinding.inflateInternal, and the three-argument form passes DataBindingUtil's default
 * component.
 */
package com.app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

public abstract class DrawerLayoutBinding extends ViewDataBinding {

  public final DrawerLayout drawerLayout;

  public final ContentView fragmentDownloading;

  protected DrawerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout drawerLayout, ContentView fragmentDownloading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.fragmentDownloading = fragmentDownloading;
  }

  @Deprecated
  public static DrawerLayoutBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R_layout.layout_drawer, root, attachToRoot, component);
  }

  public static DrawerLayoutBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the deprecated overload so that inflation goes through one path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
