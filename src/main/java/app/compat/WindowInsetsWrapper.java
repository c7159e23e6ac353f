/*
 * Wraps platform WindowInsets and exposes the top system-window inset.
 */
package app.compat;

import android.view.WindowInsets;

import java.util.Objects;

public final class WindowInsetsWrapper {
    public final WindowInsets impl;

    public WindowInsetsWrapper(WindowInsets impl) {
        this.impl = impl;
    }

    public int getTopInset() {
        return impl.getSystemWindowInsetTop();
    }

    @Override
    public boolean equals(Object o) {
        // Two wrappers are equal when their impl are equal, so a new wrapper of the same insets
        // matches a stored one.
        return o instanceof WindowInsetsWrapper && Objects.equals(impl, ((WindowInsetsWrapper)o).impl);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(impl);
    }
}
