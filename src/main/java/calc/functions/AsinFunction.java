/*
 * Evaluates the one-argument ASIN function, giving the arc sine of the operand in degrees, rounded
 * to the calculator's MathContext.
 */
package calc.functions;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class AsinFunction extends Calculator.Function {
  public final Calculator calculator;

  public AsinFunction(Calculator calculator) {
    super("ASIN", 1);
    this.calculator = calculator;
  }

  @Override
  public final BigDecimal evaluate(ArrayList<BigDecimal> arrayList) {
    Calculator.checkOperand(calculator, (BigDecimal) arrayList.get(0));
    // An operand of 0.5 gives about 30; outside -1 to 1 asin returns NaN, which the BigDecimal
    // constructor rejects with NumberFormatException.
    return new BigDecimal(Math.toDegrees(Math.asin(((BigDecimal) arrayList.get(0)).doubleValue())), calculator.mathContext);
  }
}
