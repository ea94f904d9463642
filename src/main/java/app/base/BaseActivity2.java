package app.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screens' base activity. Back is the one hook: the screens override onBackPressed, call super
 * (which finishes the screen) and then set their exit transition.
 */
public abstract class BaseActivity2 extends AppCompatActivity {
}
