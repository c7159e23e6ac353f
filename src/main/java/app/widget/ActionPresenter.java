/*
 * Two public fields, a menu and a PresenterCallback, that callers fill in as the tests do.
 */
package app.widget;

import app.menu.MenuModel;
import app.menu.PresenterCallback;

public class ActionPresenter {
    public PresenterCallback callback;
    public MenuModel menu;
}
