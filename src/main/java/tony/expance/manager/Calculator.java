package tony.expance.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.base.ScreenActivity;

/**
 * Takes an expression and returns its value as "amount" in minor units. The "amount" it is started
 * with (minor units) is shown first.
 */
public class Calculator extends ScreenActivity implements View.OnClickListener {
    public EditText expression;
    public TextView error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);
        expression = findViewById(R.id.calc_expression);
        error = findViewById(R.id.calc_error);
        long amount = getIntent().getLongExtra("amount", 0);
        if (amount != 0) {
            expression.setText(BigDecimal.valueOf(amount).movePointLeft(2).stripTrailingZeros().toPlainString());
        }
        findViewById(R.id.calc_equals).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        long amount;
        try {
            BigDecimal value = new calc.functions.Calculator(expression.getText().toString().trim()).eval();
            amount = value.movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact();
        } catch (RuntimeException e) {
            error.setText(e.getMessage());
            error.setVisibility(View.VISIBLE);
            return;
        }
        Intent data = new Intent();
        data.putExtra("amount", amount);
        setResult(RESULT_OK, data);
        finish();
    }
}
