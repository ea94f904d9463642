// Stand-in for an unidentified library's view helper, which cannot be had here. Only the members the app calls.
package views;

public class ViewVisibilityHelper {
    /** Whether a posted visibility change is still pending. */
    public boolean isPending;
}
