/*
 * Common view of input-method content, implemented by PlatformContentImpl over InputContentInfo
 * and by FallbackImpl, which holds the values itself.
 */
package app.input;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * Content that an input method offers: a content URI, its description and an optional link.
 */
interface ContentImpl {
    Uri getContentUri();

    ClipDescription getDescription();

    Uri getLinkUri();

    /** The platform InputContentInfo, or null where there is none. */
    Object getInputContentInfo();

    void requestPermission();
}
