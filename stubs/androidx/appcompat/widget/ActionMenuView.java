// Stand-in for AndroidX AppCompat's ActionMenuView (obfuscated build, served by no reachable
// registry): only the two listener fields that app.input.InputHandler reads.
package androidx.appcompat.widget;

import app.menu.MenuCallback;
import app.widget.MenuItemClickListener;

/**
 * Not a View here, unlike AppCompat's ActionMenuView, a LinearLayoutCompat subclass.
 */
public class ActionMenuView {
    public MenuCallback w;
    public MenuItemClickListener B;
}
