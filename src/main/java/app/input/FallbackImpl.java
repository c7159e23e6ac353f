/*
 * Each constructor fills only one role's fields, so the other role's getters return null.
 * construct reads rawType, so it must only be called on an object built from a type. Both failure
 * paths throw RuntimeException with a message naming type, the full generic form.
 */
package app.input;

import app.reflect.InstanceConstructor;

import android.content.ClipDescription;
import android.net.Uri;

import com.google.gson.internal.UnsafeAllocator;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

/**
 * Two roles, like InputHandler: built from URIs it is the ContentImpl before API 25, with no
 * permission to take and no platform object; built from a type it is the InstanceConstructor of
 * last resort, which allocates the object without calling a constructor.
 */
final class FallbackImpl implements ContentImpl, InstanceConstructor {
    private Uri contentUri;
    private ClipDescription description;
    private Uri linkUri;
    private Class<?> rawType;
    private Type type;

    FallbackImpl(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }

    FallbackImpl(Class<?> rawType, Type type) {
        this.rawType = rawType;
        this.type = type;
    }

    @Override
    public Uri getContentUri() {
        return contentUri;
    }

    @Override
    public ClipDescription getDescription() {
        return description;
    }

    @Override
    public Uri getLinkUri() {
        return linkUri;
    }

    @Override
    public Object getInputContentInfo() {
        return null;
    }

    @Override
    public void requestPermission() {
    }

    @Override
    public Object construct() {
        // Interfaces count as abstract too.
        if (Modifier.isAbstract(rawType.getModifiers())) {
            throw new RuntimeException("Unable to create instance of " + type + ": it is an interface or abstract class");
        }
        try {
            // Allocates without running any constructor or field initializer, so every field keeps
            // its default value.
            return UnsafeAllocator.INSTANCE.newInstance(rawType);
        } catch (Exception e) {
            throw new RuntimeException("Unable to create instance of " + type, e);
        }
    }
}
