/*
 * Evaluates the one-argument TANH function on the operand taken as is, rounding the hyperbolic
 * tangent to the calculator's MathContext.
 */
package calc.functions;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class TanhFunction extends Calculator.Function {
  public final Calculator calculator;

  public TanhFunction(Calculator calculator) {
    super("TANH", 1);
    this.calculator = calculator;
  }

  @Override
  public final BigDecimal evaluate(ArrayList<BigDecimal> arrayList) {
    Calculator.checkOperand(calculator, (BigDecimal) arrayList.get(0));
    // tanh stays within -1 to 1, so large operands approach 1 or -1 and never overflow.
    return new BigDecimal(Math.tanh(((BigDecimal) arrayList.get(0)).doubleValue()), calculator.mathContext);
  }
}
