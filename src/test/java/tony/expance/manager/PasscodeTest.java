/*
 * Tests the passcode screens: setting a passcode with confirmation, the lock screen, locking on
 * return from the background, and the passcode settings screen. The passcode and the fingerprint
 * flag are kept in the WalletPreferences shared preferences. The application's inBackground flag
 * decides whether a resumed screen starts the lock screen. Digits are entered by clicking the
 * keypad buttons, which the test finds by resource name.
 */
package tony.expance.manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import com.zipoapps.premiumhelper.c_2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lock screen, setting a passcode and the passcode settings screen. */
@RunWith(RobolectricTestRunner.class)
public class PasscodeTest {

    /**
     * The preference file where the screens store the passcode string and the fingerprint flag.
     */
    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("WalletPreferences", Context.MODE_PRIVATE);
    }

    /**
     * Resolves each character to the view id named btn followed by that character, so every
     * character must have such a keypad button.
     */
    private static void type(android.app.Activity activity, String digits) {
        for (char c : digits.toCharArray()) {
            activity.findViewById(activity.getResources().getIdentifier("btn" + c, "id", activity.getPackageName())).performClick();
        }
    }

    /**
     * Resets the purchase flag after each test, so later tests run as an unpaid user.
     */
    @After
    public void unpaid() {
        c_2.setPurchasedForTest(false);
    }

    @Test
    public void setPasscodeConfirmsMismatchesAndDeletes() {
        SetPasscode screen = Robolectric.buildActivity(SetPasscode.class).setup().get();
        TextView status = screen.findViewById(R.id.statusText);
        type(screen, "1234");
        // Four digits finish the first entry, and the screen then asks for them again.
        assertEquals(screen.getString(R.string.passcode_reenter), status.getText().toString());
        type(screen, "1235");
        assertEquals(screen.getString(R.string.passcode_mismatch), ShadowToast.getTextOfLatestToast());
        assertEquals(screen.getString(R.string.passcode_enter), status.getText().toString());
        // A mismatch resets to the first entry and stores nothing.
        assertFalse(prefs().contains("passcode"));
        // back deletes a digit: "19" + back + "234" is "1234"
        type(screen, "19");
        screen.findViewById(R.id.btnBack).performClick();
        type(screen, "234");
        type(screen, "1234");
        assertEquals("1234", prefs().getString("passcode", ""));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void lockScreenOpensFromSettingsAndUnlocksOnlyWithThePasscode() {
        prefs().edit().putString("passcode", "2468").apply();
        SettingPasscode settings = Robolectric.buildActivity(SettingPasscode.class).setup().get();
        // With a passcode stored, the settings screen starts the lock screen as soon as it opens.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(Passcode.class.getName(), next.getComponent().getClassName());
        Passcode lock = Robolectric.buildActivity(Passcode.class, next).setup().get();
        type(lock, "1357");
        // A wrong code keeps the lock screen open; only the stored code finishes it.
        assertFalse(lock.isFinishing());
        type(lock, "2468");
        assertTrue(lock.isFinishing());
    }

    /** Every screen locks on its return from the background while a passcode is set, and only then. */
    @Test
    public void everyScreenLocksOnReturnFromTheBackground() {
        AppEngine engine = (AppEngine) RuntimeEnvironment.getApplication();
        // The same lock check is repeated for each of the three screens.
        for (Class<? extends android.app.Activity> screen : java.util.List.of(StatisticPie.class, Currency.class, ManageTemplate.class)) {
            prefs().edit().putString("passcode", "2468").apply();
            // Not in the background, so opening the screen must not lock.
            engine.inBackground = false;
            ActivityController<? extends android.app.Activity> controller = Robolectric.buildActivity(screen).setup();
            assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
            engine.inBackground = true;
            // Drives a full return from the background; with the flag set and a passcode stored,
            // resume starts the lock screen.
            controller.pause().stop().restart().start().resume();
            Intent lock = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(Passcode.class.getName(), lock.getComponent().getClassName());
            // the lock screen itself opens no second lock
            engine.inBackground = true;
            ActivityController<Passcode> passcode = Robolectric.buildActivity(Passcode.class, lock).setup();
            assertEquals(null, shadowOf(passcode.get()).getNextStartedActivity());
            type(passcode.get(), "1111");
            assertFalse(passcode.get().isFinishing());
            type(passcode.get(), "2468");
            assertTrue(passcode.get().isFinishing());

            prefs().edit().remove("passcode").apply();
            // With the passcode removed, even a return with inBackground set starts no lock.
            controller.pause().stop().restart().start().resume();
            engine.inBackground = true;
            controller.pause().stop().restart().start().resume();
            assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
        }
    }

    @Test
    public void settingsClearAndCreateThePasscodeAndKeepFingerprintForPaidUsers() {
        prefs().edit().putString("passcode", "1111").putBoolean("fingerprint", true).apply();
        ((AppEngine) RuntimeEnvironment.getApplication()).inBackground = true;
        ActivityController<SettingPasscode> controller = Robolectric.buildActivity(SettingPasscode.class).setup();
        SettingPasscode settings = controller.get();
        assertFalse(((AppEngine) RuntimeEnvironment.getApplication()).inBackground);
        Switch fingerprint = settings.findViewById(R.id.switchFingerprint);
        // unpaid: the switch is off and disabled
        assertFalse(fingerprint.isEnabled());
        assertFalse(fingerprint.isChecked());

        Button clear = settings.findViewById(R.id.clearPasscodeButton);
        assertEquals(settings.getString(R.string.passcode_clear), clear.getText().toString());
        // The first click clears the stored passcode and relabels the button as enter.
        clear.performClick();
        assertFalse(prefs().contains("passcode"));
        assertEquals(settings.getString(R.string.passcode_enter), clear.getText().toString());
        // Discards earlier started screens, so the next read returns only what the second click
        // started.
        shadowOf(settings).clearNextStartedActivities();
        clear.performClick();
        assertEquals(SetPasscode.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // paid, with a sensor and a passcode: the switch is enabled
        prefs().edit().putString("passcode", "1111").apply();
        // Paid, with sensor hardware reported and a passcode stored: the three conditions under
        // which the switch is enabled.
        c_2.setPurchasedForTest(true);
        ((org.robolectric.shadows.ShadowFingerprintManager) org.robolectric.shadow.api.Shadow.extract(settings.getSystemService(FingerprintManager.class))).setIsHardwareDetected(true);
        // A lifecycle cycle makes the screen re-read these conditions, and idling runs any work it
        // posted.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fingerprint.isEnabled());
    }
}
