/*
 * Schedules or cancels opening an item's submenu within a given menu.
 */
package app.widget;

import app.menu.MenuEntry;
import app.menu.MenuModel;

public interface ItemHoverListener {
    void scheduleSubMenu(MenuModel menu, MenuEntry item);

    void cancelSubMenu(MenuModel menu, MenuEntry item);
}
