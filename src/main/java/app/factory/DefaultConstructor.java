/*
 * Creates an empty collection or map whose class depends only on the kind number given at
 * construction. Each construct call returns a new instance.
 */
package app.factory;

import app.reflect.InstanceConstructor;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Makes the default collection or map for a kind chosen by InputHandler.getInstanceConstructor.
 */
public final class DefaultConstructor implements InstanceConstructor {
    public final int kind;

    public DefaultConstructor(int kind) {
        this.kind = kind;
    }

    @Override
    public Object construct() {
        // Any unlisted kind, not only 16, reaches the default branch and gets an ArrayList.
        switch (kind) {
            case 11:
                return new LinkedHashMap<>();
            case 12:
                // LinkedTreeMap is Gson's map that iterates in insertion order.
                return new LinkedTreeMap<>();
            case 13:
                return new TreeSet<>();
            case 14:
                return new LinkedHashSet<>();
            case 15:
                return new ArrayDeque<>();
            case 17:
                return new TreeMap<>();
            default:
                // Kind 16: any other collection.
                return new ArrayList<>();
        }
    }
}
