// Stand-in for Material Components' SwipeDismissBehavior (obfuscated build, served by no
// reachable registry): c is the swipe direction (0 start to end, 1 end to start, 2 any) and r(View)
// tells whether a child may be swiped away, which the base behaviour allows for any child.
package com.google.android.material.behavior;

import android.view.View;

/**
 * Not a CoordinatorLayout.Behavior here, unlike Material's SwipeDismissBehavior, which extends it.
 */
public class SwipeDismissBehavior {
    public int c;

    public boolean r(View child) {
        return true;
    }
}
