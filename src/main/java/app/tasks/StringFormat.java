package app.tasks;

/**
 * The handler that a {@link util.deps.Container} holds next to its executor.
 */
public interface StringFormat {
}
