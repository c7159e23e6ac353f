/*
 * Callback that takes a view and wrapped window insets, and returns wrapped insets.
 */
package app.compat;

import android.view.View;

public interface InsetsListener {
    WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets);
}
