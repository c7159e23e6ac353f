/*
 * Click callback given a menu and a platform MenuItem, returning a boolean.
 */
package app.widget;

import android.view.MenuItem;

import app.menu.MenuModel;

public interface MenuItemClickListener {
    boolean onMenuItemClick(MenuModel menu, MenuItem item);
}
