// Stand-in for a Kotlin `() -> Unit` action posted as a Runnable by a library (androidx core-ktx's postDelayed lambdas), under the name the code uses.
package callback;

public interface ActionCallback {
    void invoke();
}
