/*
 * Subclasses SubMenuBuilder so that an item change inside this submenu is also reported to its
 * parent menu, which then refreshes as well.
 */
package com.app.core;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.SubMenuBuilder;

public class CompatMenuItem extends SubMenuBuilder {
    @Override
    public void onItemsChanged(boolean structureChanged) {
        // The submenu updates itself first, then the parent. A parent that is not a MenuBuilder
        // makes the cast throw.
        super.onItemsChanged(structureChanged);
        ((MenuBuilder) getParentMenu()).onItemsChanged(structureChanged);
    }

    public CompatMenuItem(Context context, SubMenuAwareMenu subMenuAwareMenu, MenuItemImpl menuItem) {
        super(context, subMenuAwareMenu, menuItem);
    }
}
