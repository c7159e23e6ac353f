// Stand-in for an obfuscated AndroidX Fragment class that InputHandler cancels through a().
package androidx.fragment.app;

public class Q_2 {
    public boolean cancelled;

    public void a() {
        cancelled = true;
    }
}
