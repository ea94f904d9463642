/*
 * Evaluates the one-argument ACOS function, giving the arc cosine of the operand in degrees,
 * rounded to the calculator's MathContext.
 */
package calc.functions;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class AcosFunction extends Calculator.Function {
  public final Calculator calculator;

  public AcosFunction(Calculator calculator) {
    super("ACOS", 1);
    this.calculator = calculator;
  }

  @Override
  public final BigDecimal evaluate(ArrayList<BigDecimal> arrayList) {
    Calculator.checkOperand(calculator, (BigDecimal) arrayList.get(0));
    // An operand of 0.5 gives about 60; outside -1 to 1 acos returns NaN, which the BigDecimal
    // constructor rejects with NumberFormatException.
    return new BigDecimal(Math.toDegrees(Math.acos(((BigDecimal) arrayList.get(0)).doubleValue())), calculator.mathContext);
  }
}
