package tony.expance.manager;

import android.content.DialogInterface;
import android.content.Intent;

import app.numbers.NumberSentinels;

/** "Allow" on GoalDetail's deposit warning: the deposit goes on to the calculator. */
public final class ActionWarningListener implements DialogInterface.OnClickListener {
    public final GoalDetail activity;

    public ActionWarningListener(GoalDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setType(14);
        Intent intent = new Intent(activity, Calculator.class);
        intent.putExtra("amount", NumberSentinels.DEFAULT_AMOUNT);
        activity.startActivityForResult(intent, 1);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.stay);
    }
}
