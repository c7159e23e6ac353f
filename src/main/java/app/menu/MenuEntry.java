/*
 * A menu item whose subMenu is set by the SubMenuModel built for it.
 */
package app.menu;

public class MenuEntry {
    public SubMenuModel subMenu;
}
