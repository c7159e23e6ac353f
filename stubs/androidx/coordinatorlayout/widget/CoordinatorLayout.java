// Stand-in for AndroidX's CoordinatorLayout (obfuscated build, served by no reachable registry):
// a ViewGroup holding the last applied insets (o) and whether they have a top inset (p); its
// children keep ChildLayoutParams. It lays out nothing.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.view.ViewGroup;

import app.compat.WindowInsetsWrapper;
import app.layout.ChildLayoutParams;

public class CoordinatorLayout extends ViewGroup {
    public WindowInsetsWrapper o;
    public boolean p;

    public CoordinatorLayout(Context context) {
        super(context);
    }

    /**
     * Places no children, unlike AndroidX CoordinatorLayout, which lays out each child.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof ChildLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return new ChildLayoutParams(params);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return generateLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
