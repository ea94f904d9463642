/*
 * Evaluates DEG, converting a radian operand to degrees and rounding the result to the
 * calculator's MathContext.
 */
package calc.functions;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class DegFunction extends Calculator.Function {
  public final Calculator calculator;

  public DegFunction(Calculator calculator) {
    super("DEG", 1);
    this.calculator = calculator;
  }

  @Override
  public final BigDecimal evaluate(ArrayList<BigDecimal> arrayList) {
    Calculator.checkOperand(calculator, (BigDecimal) arrayList.get(0));
    // An operand of 3.14159 gives about 180; the double conversion limits precision before the
    // MathContext rounding.
    return new BigDecimal(Math.toDegrees(((BigDecimal) arrayList.get(0)).doubleValue()), calculator.mathContext);
  }
}
