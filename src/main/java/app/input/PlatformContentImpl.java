/*
 * Delegates every ContentImpl call to one InputContentInfo built in the constructor.
 * getInputContentInfo exposes that object itself.
 */
package app.input;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/**
 * ContentImpl on API 25+, backed by the platform's InputContentInfo.
 */
final class PlatformContentImpl implements ContentImpl {
    private final InputContentInfo info;

    PlatformContentImpl(Uri contentUri, ClipDescription description, Uri linkUri) {
        // InputContentInfo appeared in API 25, so this class needs that level.
        this.info = new InputContentInfo(contentUri, description, linkUri);
    }

    @Override
    public Uri getContentUri() {
        return info.getContentUri();
    }

    @Override
    public ClipDescription getDescription() {
        return info.getDescription();
    }

    @Override
    public Uri getLinkUri() {
        return info.getLinkUri();
    }

    @Override
    public Object getInputContentInfo() {
        return info;
    }

    @Override
    public void requestPermission() {
        // Asks the platform to grant this app access to the content URI.
        info.requestPermission();
    }
}
