package calc.functions;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

public class CalculatorTest {

    @Test
    public void projectFunctionsAndPlusEvaluate() {
        assertEquals(0, new BigDecimal("2").compareTo(new Calculator("TAN(45) + 1").eval()));
        assertEquals(0, new BigDecimal("180.5").compareTo(new Calculator("DEG(RAD(180)) + 0.5").eval()));
        // The sum is rounded to the calculator's 7 significant digits (DECIMAL32).
        assertEquals(0, new BigDecimal("10000000").compareTo(new Calculator("9999999 + 2").eval()));
    }
}
