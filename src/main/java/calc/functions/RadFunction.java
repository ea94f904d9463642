/*
 * Evaluates RAD, converting a degree operand to radians and rounding the result to the
 * calculator's MathContext.
 */
package calc.functions;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class RadFunction extends Calculator.Function {
  public final Calculator calculator;

  public RadFunction(Calculator calculator) {
    super("RAD", 1);
    this.calculator = calculator;
  }

  @Override
  public final BigDecimal evaluate(ArrayList<BigDecimal> arrayList) {
    Calculator.checkOperand(calculator, (BigDecimal) arrayList.get(0));
    // An operand of 180 gives about 3.14159; an operand beyond double range becomes infinity,
    // which new BigDecimal rejects.
    return new BigDecimal(Math.toRadians(((BigDecimal) arrayList.get(0)).doubleValue()), calculator.mathContext);
  }
}
