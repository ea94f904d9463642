/*
 * Starts the app's screens under Robolectric from system properties, follows each screen the
 * started ones launch, and prints the class and the visible texts of the screen that is left. run
 * holds the ordered list of started activities, which both the chaining and the choice of the
 * final screen use, and collectTexts walks that screen's view tree.
 */
package host;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's start command (not part of the test suite: run it with -Dtest=StartApp).
 * Starts the launcher activity of the manifest, or -Dactivity=NAME with -Dextras="key=s:text,key=i:1,key=l:2",
 * follows the activities that each one starts, and prints the activity on screen and its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        } else {
            intent = new Intent().setComponent(new ComponentName(context,
                    name.contains(".") ? name : context.getPackageName() + "." + name));
            putExtras(intent, System.getProperty("extras", ""));
        }
        Activity onScreen = run(intent);
        System.out.println("On screen: " + onScreen.getClass().getName());
        List<String> texts = new ArrayList<>();
        collectTexts(onScreen.getWindow().getDecorView(), texts);
        for (String text : texts) {
            System.out.println("  " + text);
        }
    }

    /** Starts the intent's activity and each activity it goes on to; returns the one left on screen. */
    public static Activity run(Intent intent) throws ClassNotFoundException {
        List<Activity> started = new ArrayList<>();
        // A system screen (the permission request) has no component: the app's own screens end there.
        for (int i = 0; intent != null && intent.getComponent() != null && i < 20; i++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            // Idling the main looper lets posted work and observer callbacks run, because they may
            // be what starts the next screen.
            shadowOf(Looper.getMainLooper()).idle();
            Activity activity = controller.get();
            started.add(activity);
            intent = shadowOf(activity).getNextStartedActivity();
            // When the newest activity started nothing, earlier ones are asked from newest to
            // oldest, since work they posted can start the next screen after a later one was
            // built.
            for (int j = started.size() - 2; intent == null && j >= 0; j--) {
                intent = shadowOf(started.get(j)).getNextStartedActivity();
            }
        }
        // Scans from the newest activity down to index 1 and returns the first one that is not
        // finishing; index 0 is returned even when it is finishing.
        for (int i = started.size() - 1; i > 0; i--) {
            if (!started.get(i).isFinishing()) {
                return started.get(i);
            }
        }
        return started.get(0);
    }

    /**
     * Each comma-separated piece is key=t:value, and the value starts three characters after '=',
     * past the type letter and the colon. For example "count=i:1" stores the Integer 1 under
     * "count". Any letter other than i or l, such as s, stores the text as a String, and empty
     * pieces (from an empty property or a trailing comma) are skipped.
     */
    private static void putExtras(Intent intent, String extras) {
        for (String pair : extras.split(",")) {
            if (pair.isEmpty()) continue;
            String key = pair.substring(0, pair.indexOf('='));
            String value = pair.substring(pair.indexOf('=') + 3);
            switch (pair.charAt(pair.indexOf('=') + 1)) {
                case 'i': intent.putExtra(key, Integer.parseInt(value)); break;
                case 'l': intent.putExtra(key, Long.parseLong(value)); break;
                default: intent.putExtra(key, value);
            }
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // Returning on a view that is not visible leaves out its whole subtree, so hidden children
        // are never printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
