/*
 * A single call that dismisses a child view and returns a boolean.
 */
package app.accessibility;

import android.view.View;

public interface ViewCommand {
    boolean dismissView(View child);
}
