// Stand-in for AndroidX AppCompat's Toolbar: only the type is used.
package androidx.appcompat.widget;

/**
 * Not a ViewGroup here, unlike AndroidX Toolbar.
 */
public class Toolbar {
}
