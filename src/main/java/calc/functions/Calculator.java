/*
 * Wraps EvalEx's Expression so that every instance, through either constructor, registers one
 * operator and nine functions, each built with a reference to this calculator. The calculator
 * keeps its own copy of the MathContext in a public field and keeps it in step with EvalEx's
 * precision. The nested Function and Operator bases adapt EvalEx's eval callbacks to evaluate and
 * add.
 */
package calc.functions;

import com.udojava.evalex.AbstractFunction;
import com.udojava.evalex.AbstractOperator;
import com.udojava.evalex.Expression;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.List;

/**
 * An arithmetic expression, parsed and evaluated by EvalEx, with the project's functions and
 * operator registered in place of EvalEx's own of the same names.
 */
public class Calculator extends Expression {
    public MathContext mathContext;

    /**
     * 15 significant digits hold the app's largest amount (1,000,000,000,000.00) with its cents
     * and round away the double noise of the functions (TAN(45) is 1).
     */
    public Calculator(String expression) {
        this(expression, new MathContext(15));
    }

    public Calculator(String expression, MathContext mathContext) {
        // The field is assigned before the operator and functions are built with this, so it is
        // already set when they are constructed.
        super(expression, mathContext);
        this.mathContext = mathContext;
        addOperator(new AddOperator(this));
        addFunction(new AcosFunction(this));
        addFunction(new AsinFunction(this));
        addFunction(new AtanFunction(this));
        addFunction(new CoshFunction(this));
        addFunction(new DegFunction(this));
        addFunction(new RadFunction(this));
        addFunction(new SinhFunction(this));
        addFunction(new TanFunction(this));
        addFunction(new TanhFunction(this));
    }

    @Override
    public Expression setPrecision(int precision) {
        // Replacing the field here keeps it at the same precision EvalEx uses after a precision
        // change.
        this.mathContext = new MathContext(precision);
        return super.setPrecision(precision);
    }

    /**
     * Throws ArithmeticException for a null operand; the calculator argument is not read.
     */
    public static void checkOperand(Calculator calculator, BigDecimal v) {
        if (v == null) {
            throw new ArithmeticException("Operand may not be null");
        }
    }

    /**
     * The first operand is checked first, so when both are null the message names the first.
     */
    public static void checkOperands(Calculator calculator, BigDecimal a, BigDecimal b) {
        if (a == null) {
            throw new ArithmeticException("First operand may not be null");
        }
        if (b == null) {
            throw new ArithmeticException("Second operand may not be null");
        }
    }

    /** A function of numParams arguments. */
    public abstract static class Function extends AbstractFunction {
        protected Function(String name, int numParams) {
            super(name, numParams);
        }

        /**
         * Receives a fresh ArrayList copy, so changes to it do not reach EvalEx's own list.
         */
        public abstract BigDecimal evaluate(ArrayList<BigDecimal> params);

        @Override
        public BigDecimal eval(List<BigDecimal> params) {
            return evaluate(new ArrayList<>(params));
        }
    }

    /** A binary operator. */
    public abstract static class Operator extends AbstractOperator {
        protected Operator(String oper, int precedence, boolean leftAssoc) {
            super(oper, precedence, leftAssoc);
        }

        public abstract BigDecimal add(BigDecimal v1, BigDecimal v2);

        @Override
        public BigDecimal eval(BigDecimal v1, BigDecimal v2) {
            // Both operands go to add whatever symbol the subclass registers, so subclasses
            // implement add only.
            return add(v1, v2);
        }
    }
}
