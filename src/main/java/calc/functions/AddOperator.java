/*
 * Implements the + operator, adding both operands after the calculator's check and rounding the
 * sum to its MathContext.
 */
package calc.functions;

import java.math.BigDecimal;

public final class AddOperator extends Calculator.Operator {
  public final Calculator calculator;

  public AddOperator(Calculator calculator) {
    super("+", 20, true);
    this.calculator = calculator;
  }

  @Override
  public final BigDecimal add(BigDecimal bigDecimal, BigDecimal bigDecimal2) {
    Calculator.checkOperands(calculator, bigDecimal, bigDecimal2);
    // BigDecimal addition is decimal, so 0.1 + 0.2 gives exactly 0.3.
    return bigDecimal.add(bigDecimal2, calculator.mathContext);
  }
}
