/*
 * Attaches a menu under a parent; getRootMenu climbs parents until a plain MenuModel answers.
 */
package app.menu;

/**
 * The menu that item opens; it becomes that item's submenu.
 */
public class SubMenuModel extends MenuModel {
    public final MenuModel parentMenu;
    public final MenuEntry item;

    public SubMenuModel(MenuModel parentMenu, MenuEntry item) {
        this.parentMenu = parentMenu;
        this.item = item;
        // Links both ways, so a later SubMenuModel for the same item replaces this one.
        item.subMenu = this;
    }

    @Override
    public MenuModel getRootMenu() {
        return parentMenu.getRootMenu();
    }
}
