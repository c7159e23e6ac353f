/*
 * Callback taking a MenuModel; in the tests, InputHandler passes menus on to it.
 */
package app.menu;

public interface MenuCallback {
    void onMenuChanged(MenuModel menu);
}
