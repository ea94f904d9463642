/*
 * Evaluates the one-argument COSH function on the operand taken as is, rounding the hyperbolic
 * cosine to the calculator's MathContext.
 */
package calc.functions;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class CoshFunction extends Calculator.Function {
  public final Calculator calculator;

  public CoshFunction(Calculator calculator) {
    super("COSH", 1);
    this.calculator = calculator;
  }

  @Override
  public final BigDecimal evaluate(ArrayList<BigDecimal> arrayList) {
    Calculator.checkOperand(calculator, (BigDecimal) arrayList.get(0));
    // cosh(0) is 1; past roughly 710 in size the double overflows to infinity, which new
    // BigDecimal rejects with NumberFormatException.
    return new BigDecimal(Math.cosh(((BigDecimal) arrayList.get(0)).doubleValue()), calculator.mathContext);
  }
}
