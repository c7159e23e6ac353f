/*
 * Takes width and height from source and adds a public behavior field, which starts null.
 */
package app.layout;

import android.view.ViewGroup;

/**
 * Layout params of a CoordinatorLayout child; behavior is null when the child has none.
 */
public class ChildLayoutParams extends ViewGroup.LayoutParams {
    public Object behavior;

    public ChildLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
