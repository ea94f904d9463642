// Stand-in for WorkManager's DelayMetCommandHandler (androidx.work:work-runtime; its start/stop steps are private there, under the obfuscated names the code uses), which cannot be had here. Only the members the app calls.
package androidx.work.impl.background.systemalarm;

public class c_2 {
    /** The posted start/stop step; the stand-in has no work to start. */
    public static void c(c_2 handler) {
    }
}
