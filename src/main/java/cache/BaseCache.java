package cache;

import app.params.ScopedKey;

/**
 * A store of {@link ScopedKey} tokens, found by scope and name.
 */
public abstract class BaseCache {
    public final int kind;

    public BaseCache(int kind) {
        this.kind = kind;
    }

    public abstract ScopedKey get(ScopedKey key);

    public abstract ScopedKey lookup(String scope, String name);

    public abstract void store(ScopedKey token);
}
