/*
 * Reads the popup from popupHandler.value when the task runs, not when it is built. The menu
 * argument is accepted but not kept.
 */
package app.menu;

import app.input.InputHandler;

/**
 * Runs when an item has been hovered long enough: the menu shown after the hovered one closes and
 * the item's submenu, if it has one, is shown in its place. menu is the hovered menu, which holds item.
 */
public final class HoverTask implements Runnable {
    private final InputHandler popupHandler;
    private final ShownMenu next;
    private final MenuEntry item;

    public HoverTask(InputHandler popupHandler, ShownMenu next, MenuEntry item, MenuModel menu) {
        this.popupHandler = popupHandler;
        this.next = next;
        this.item = item;
    }

    @Override
    public void run() {
        // popupHandler.value must hold a CascadingPopup, or this cast throws ClassCastException.
        CascadingPopup popup = (CascadingPopup)popupHandler.value;
        if (next != null) {
            next.menu.close(false);
            // ShownMenu has no equals, so only the very object that sits in the list is removed.
            popup.shownMenus.remove(next);
        }
        if (item.subMenu != null) {
            // Appended at the end after the removal, so [root, other] becomes [root], then [root,
            // sub].
            popup.shownMenus.add(new ShownMenu(item.subMenu));
        }
    }
}
