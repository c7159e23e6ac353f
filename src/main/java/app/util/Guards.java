/*
 * Rejects any non-null value by throwing UnsupportedOperationException; only null passes through.
 */
package app.util;

public final class Guards {
    /**
     * Registered instance creators are not supported, so any value found for a type is refused.
     */
    public static void checkValue(Object value) {
        if (value != null) {
            throw new UnsupportedOperationException("Instance creators are not supported: " + value);
        }
    }
}
