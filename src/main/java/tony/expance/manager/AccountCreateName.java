/*
 * First step of account creation: reads a name, and when the trimmed text is non-empty opens
 * AccountCreateCurrency with it in the "name" extra. An empty name only shows a short toast.
 */
package tony.expance.manager;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.base.ScreenActivity;
import app.holder.ApplicationHolder;
import setup.AccountSetupScreen;
import util.StringUtils;

public class AccountCreateName extends ScreenActivity implements View.OnClickListener, AccountSetupScreen {

    public Button nextButton;
    public EditText nameField;

    /**
     * Only nextButton is registered with this listener, so each click here is a request to go on.
     * Names made only of whitespace count as empty once trimmed.
     */
    @Override
    public void onClick(View view) {
        String name = StringUtils.trimmed(this.nameField);

        if (name.length() > 0) {
            Intent intent = new Intent(this, AccountCreateCurrency.class);
            intent.putExtra("name", name);
            startActivity(intent);
            overridePendingTransition(R.anim.enter_right, R.anim.exit_left);
        } else {
            Toast.makeText(this, ApplicationHolder.application.getString(2131952271), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper.applyTheme(this, 2131100583, ThemeHelper.ThemeIcon.ICON_DARK);
        setContentView(2131558430);
        // Portrait is forced only when that boolean resource is false.
        if (!getResources().getBoolean(2131034118)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        LinearLayout infoContainer = findViewById(2131363119);
        this.nextButton = findViewById(2131362643);
        this.nameField = findViewById(2131362608);

        TextView plusIcon = findViewById(2131363006);
        TextView backButton = findViewById(2131362177);

        // Focus goes to the name field at once, so typing can start without a tap.
        this.nameField.requestFocus();
        this.nextButton.setOnClickListener(this);
    }
}
