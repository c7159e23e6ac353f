// Stand-in for an obfuscated AndroidX Fragment host: C stands for its fragment controller, whose
// J() dispatches to the fragments; here it counts the dispatches.
package androidx.fragment.app;

public class s_2 {
    public final Controller C = new Controller();

    public static class Controller {
        public int dispatches;

        public void J() {
            dispatches++;
        }
    }
}
