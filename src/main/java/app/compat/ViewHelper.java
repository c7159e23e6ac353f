/*
 * Static helpers that call View methods directly: one shifts a view sideways, the other hands it
 * content and wraps what comes back.
 */
package app.compat;

import android.view.ContentInfo;
import android.view.View;

public final class ViewHelper {
    public static void offsetLeftAndRight(View view, int offset) {
        view.offsetLeftAndRight(offset);
    }

    /**
     * Returns the part of the payload that the view did not consume, or null when it took all.
     */
    public static ContentData performReceiveContent(View view, ContentData payload) {
        ContentInfo remaining = view.performReceiveContent(new ContentInfo.Builder(payload.clip, payload.source)
                .setLinkUri(payload.linkUri).setExtras(payload.extras).build());
        // Only the clip and source of the remainder are kept; its link and extras are dropped.
        return remaining == null ? null : new ContentData(remaining.getClip(), remaining.getSource());
    }
}
