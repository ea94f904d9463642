/*
 * Evaluates expressions through Calculator and compares the results with compareTo, so a
 * difference in scale such as 2 against 2.00 does not fail a check.
 */
package calc.functions;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

public class CalculatorTest {

    @Test
    public void projectFunctionsAndPlusEvaluate() {
        // TAN(45) adds 1 to make 2, so the trigonometric functions take degrees.
        assertEquals(0, new BigDecimal("2").compareTo(new Calculator("TAN(45) + 1").eval()));
        assertEquals(0, new BigDecimal("180.5").compareTo(new Calculator("DEG(RAD(180)) + 0.5").eval()));
        // Amounts up to the app's cap keep their cents.
        assertEquals(0, new BigDecimal("1000000000000.05").compareTo(new Calculator("1000000000000 + 0.05").eval()));
    }
}
