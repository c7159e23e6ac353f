/*
 * A single cancel call with no arguments.
 */
package app.os;

public interface CancelListener {
    void onCancel();
}
