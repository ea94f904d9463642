/*
 * Evaluates the one-argument ATAN function, giving the arc tangent of the operand in degrees,
 * rounded to the calculator's MathContext.
 */
package calc.functions;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class AtanFunction extends Calculator.Function {
  public final Calculator calculator;

  public AtanFunction(Calculator calculator) {
    super("ATAN", 1);
    this.calculator = calculator;
  }

  @Override
  public final BigDecimal evaluate(ArrayList<BigDecimal> arrayList) {
    Calculator.checkOperand(calculator, (BigDecimal) arrayList.get(0));
    // atan accepts any double, so no NaN arises here; an operand of 1 gives about 45.
    return new BigDecimal(Math.toDegrees(Math.atan(((BigDecimal) arrayList.get(0)).doubleValue())), calculator.mathContext);
  }
}
