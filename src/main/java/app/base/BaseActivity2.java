package app.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screens' base activity. Back runs the one hook, onExitTransition: the base finishes the
 * screen, and the screens call super and then set their exit transition.
 */
public abstract class BaseActivity2 extends AppCompatActivity {

    public void onExitTransition() {
        finish();
    }

    @Override
    public void onBackPressed() {
        onExitTransition();
    }
}
