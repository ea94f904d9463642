/*
 * Evaluates the one-argument SINH function on the operand taken as is, rounding the hyperbolic
 * sine to the calculator's MathContext.
 */
package calc.functions;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class SinhFunction extends Calculator.Function {
  public final Calculator calculator;

  public SinhFunction(Calculator calculator) {
    super("SINH", 1);
    this.calculator = calculator;
  }

  @Override
  public final BigDecimal evaluate(ArrayList<BigDecimal> arrayList) {
    Calculator.checkOperand(calculator, (BigDecimal) arrayList.get(0));
    // sinh(0) is 0; past roughly 710 in size the double overflows to infinity of either sign,
    // which new BigDecimal rejects.
    return new BigDecimal(Math.sinh(((BigDecimal) arrayList.get(0)).doubleValue()), calculator.mathContext);
  }
}
