package app.model;

/**
 * Immutable name and count pair. Both values are fixed at construction.
 */
public final class NamedCount {
    public final String name;
    public final int count;

    public NamedCount(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
