/*
 * Drives the Calculator activity through Robolectric. Each case starts it with an "amount" extra
 * in minor units, then reads or edits the expression field and presses equals. A valid expression
 * ends the activity with RESULT_OK and returns the value in minor units in the "amount" extra. An
 * invalid one keeps the activity open with an error shown.
 */
package tony.expance.manager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The calculator shows the amount, evaluates an expression and returns it in minor units. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    /**
     * Runs the activity through its whole start-up lifecycle, so its views are filled before the
     * test reads them.
     */
    private static Calculator start(long amount) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Calculator.class).putExtra("amount", amount);
        return Robolectric.buildActivity(Calculator.class, intent).setup().get();
    }

    @Test
    public void evaluatesAndReturnsMinorUnits() {
        Calculator calculator = start(12345);
        EditText expression = calculator.findViewById(R.id.calc_expression);
        // 12345 minor units appear as 123.45.
        assertEquals("123.45", expression.getText().toString());

        // 123.45 + 10·cosh(0) + 0.005 = 133.455, which comes back as 13346, so the half cent
        // rounds up.
        expression.setText("123.45+10*cosh(0)+0.005");
        calculator.findViewById(R.id.calc_equals).performClick();
        assertTrue(calculator.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(calculator).getResultCode());
        assertEquals(13346L, shadowOf(calculator).getResultIntent().getLongExtra("amount", 0));
        // Pressing equals on the untouched 123456.78 returns the same 12345678.
        Calculator large = start(12345678);
        large.findViewById(R.id.calc_equals).performClick();
        assertEquals(12345678L, shadowOf(large).getResultIntent().getLongExtra("amount", 0));

        Calculator broken = start(0);
        // A zero amount leaves the field empty instead of showing 0.
        assertEquals("", ((EditText) broken.findViewById(R.id.calc_expression)).getText().toString());
        ((EditText) broken.findViewById(R.id.calc_expression)).setText("2+");
        // The dangling operator makes evaluation fail.
        broken.findViewById(R.id.calc_equals).performClick();
        TextView error = broken.findViewById(R.id.calc_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertFalse(error.getText().toString().isEmpty());
        assertFalse(broken.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(broken).getResultCode());
    }
}
