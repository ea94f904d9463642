package calc.registry;

/**
 * A function found by a {@link FunctionLookup}.
 */
public interface FunctionHandle {
}
