/*
 * Holds content for a view, which ViewHelper.performReceiveContent turns into a platform
 * ContentInfo and back. Clip and source are fixed at construction, while link and extras may be
 * set later.
 */
package app.compat;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

/**
 * Content handed to a view: the clip and where it came from, with an optional link and extras.
 */
public final class ContentData {
    public final ClipData clip;
    public final int source;
    public Uri linkUri;
    public Bundle extras;

    public ContentData(ClipData clip, int source) {
        this.clip = clip;
        this.source = source;
    }

    /**
     * extras is assigned by reference, so the copy and other share one Bundle.
     */
    public ContentData(ContentData other) {
        this(other.clip, other.source);
        this.linkUri = other.linkUri;
        this.extras = other.extras;
    }
}
