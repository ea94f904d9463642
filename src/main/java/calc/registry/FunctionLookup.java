/*
 * Declares two ways to resolve a function name into a FunctionHandle.
 */
package calc.registry;

import java.util.ArrayList;

public interface FunctionLookup {
  FunctionHandle resolve(String name, ArrayList context);
  FunctionHandle resolveOrDefault(String name, ArrayList context);
}
