/*
 * Keeps the shown menus in order, first to last, and a Handler bound to the main looper.
 */
package app.menu;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Menus shown side by side, each opened from an item of the one before it.
 */
public class CascadingPopup {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList<ShownMenu> shownMenus = new ArrayList<>();
}
