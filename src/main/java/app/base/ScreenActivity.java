package app.base;

import androidx.appcompat.app.AppCompatActivity;

import tony.expance.manager.PasscodeCheck;

/**
 * The screens' base activity. Back runs the one hook, onExitTransition: the base finishes the
 * screen, and the screens call super and then set their exit transition. Every screen locks on
 * its start after the app comes back from the background (PasscodeCheck).
 */
public abstract class ScreenActivity extends AppCompatActivity {

    @Override
    protected void onStart() {
        super.onStart();
        PasscodeCheck.onStart(this);
    }

    public void onExitTransition() {
        finish();
    }

    @Override
    public void onBackPressed() {
        onExitTransition();
    }
}
