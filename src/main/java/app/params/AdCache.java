/*
 * Keeps ScopedKey tokens in a map keyed by ScopedKey.qualify of each token's scope and name. get,
 * lookup and store all build that same key, so storing the same scope and name again replaces the
 * earlier token.
 */
package app.params;

import cache.BaseCache;

import java.util.HashMap;
import java.util.UUID;

public final class AdCache extends BaseCache {
    public final boolean debugMode;
    public final HashMap entries = new HashMap();
    public final String uniqueId;

    public AdCache(boolean debugMode) {
        super(0);
        this.debugMode = debugMode;
        this.uniqueId = UUID.randomUUID().toString();
    }

    @Override
    public final ScopedKey get(ScopedKey key) {
        return lookup(key.scope, key.name);
    }

    @Override
    public final ScopedKey lookup(String scope, String name) {
        String qualified = ScopedKey.qualify(scope, name);
        // Returns null when nothing is stored under that qualified key.
        return (ScopedKey) this.entries.get(qualified);
    }

    @Override
    public final void store(ScopedKey token) {
        String qualified = ScopedKey.qualify(token.scope, token.name);
        this.entries.put(qualified, token);
    }
}
