/*
 * Declares two callbacks that receive a MenuBuilder together with one of its items.
 */
package com.app.core;

import android.view.MenuItem;

public interface MenuActionListener {
    void onMenuItemSelected(androidx.appcompat.view.menu.MenuBuilder menu, MenuItem item);
    void onMenuItemChanged(androidx.appcompat.view.menu.MenuBuilder menu, MenuItem item);
}
