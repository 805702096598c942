/*
 * Groups four package-visible lookup tables for views: info keyed by view, views by int id, a view
 * set, and views by name.
 */
package com.app.core;

import android.util.SparseArray;
import android.view.View;

class ViewRegistry {
  final ArrayMap<View, ViewInfo> viewToInfo = new ArrayMap<>();
  final SparseArray<View> idToView = new SparseArray<>();
  final ArraySet<View> transitionViews = new ArraySet<>();
  final ArrayMap<String, View> nameToView = new ArrayMap<>();

  ViewRegistry() {}
}
