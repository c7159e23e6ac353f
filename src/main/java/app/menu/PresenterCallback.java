/*
 * Two calls: one passes a closing menu, the other a chosen submenu and returns a boolean.
 */
package app.menu;

public interface PresenterCallback {
    void onCloseMenu(MenuModel menu, boolean allMenusAreClosing);

    boolean onSubMenuSelected(MenuModel subMenu);
}
