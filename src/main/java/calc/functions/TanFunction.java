/*
 * Evaluates TAN for an operand in degrees, converting it to radians first and rounding the tangent
 * to the calculator's MathContext.
 */
package calc.functions;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class TanFunction extends Calculator.Function {
  public final Calculator calculator;

  public TanFunction(Calculator calculator) {
    super("TAN", 1);
    this.calculator = calculator;
  }

  @Override
  public final BigDecimal evaluate(ArrayList<BigDecimal> arrayList) {
    Calculator.checkOperand(calculator, (BigDecimal) arrayList.get(0));
    // An operand of 45 gives about 1; 90 gives a huge finite value rather than an error, because
    // its radian conversion is not exact.
    return new BigDecimal(Math.tan(Math.toRadians(((BigDecimal) arrayList.get(0)).doubleValue())), calculator.mathContext);
  }
}
