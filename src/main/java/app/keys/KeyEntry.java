/*
 * Pairs a view id with its codes, keeping the varargs array itself without checking its length.
 */
package app.keys;

/**
 * A key's view id and its code in each of the five layouts.
 */
public final class KeyEntry {
    public final int keyId;
    public final int[] codes;

    public KeyEntry(int keyId, int... codes) {
        this.keyId = keyId;
        this.codes = codes;
    }
}
