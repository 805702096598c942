/*
 * MenuBuilder whose submenus are CompatMenuItem objects tied to their parent item.
 */
package com.app.core;

import android.content.Context;
import android.view.SubMenu;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

public class SubMenuAwareMenu extends MenuBuilder {

    public SubMenuAwareMenu(Context context) {
        super(context);
    }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
        // addInternal creates and registers the parent item, and the cast assumes it is a
        // MenuItemImpl. setSubMenu then links the new submenu to that item before it is returned.
        MenuItemImpl delegateItem = (MenuItemImpl) addInternal(groupId, itemId, order, title);
        CompatMenuItem compatTitle = new com.app.core.CompatMenuItem(getContext(), this, delegateItem);
        delegateItem.setSubMenu(compatTitle);
        return compatTitle;
    }

}
