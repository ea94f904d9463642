/*
 * Collects a tag, an enabled flag, string extras in an Android Bundle, and three lists. The copy
 * constructor fills new containers from another builder, so later additions to either builder
 * leave the other unchanged, though both hold the same element objects.
 */
package app.params;

import android.os.Bundle;

import java.util.ArrayList;

public final class ParamsBuilder {

    public final String tag;
    public final boolean enabled;
    public final Bundle extras = new Bundle();
    public final ArrayList items = new ArrayList();
    public final ArrayList listeners = new ArrayList();
    public final ArrayList callbacks = new ArrayList();

    public ParamsBuilder(String tag, boolean enabled) {
        this.tag = tag;
        this.enabled = enabled;
    }

    public ParamsBuilder(ParamsBuilder other) {
        this.tag = other.tag;
        this.enabled = other.enabled;
        this.extras.putAll(other.extras);
        this.items.addAll(other.items);
        this.listeners.addAll(other.listeners);
        this.callbacks.addAll(other.callbacks);
    }

    /**
     * The value comes first and the key second, the reverse of putString.
     */
    public final void put(Object value, String key) {
        putString(key, String.valueOf(value));
    }

    /**
     * Values are stored as String.valueOf text, so a null value is kept as the string "null".
     */
    public final void putString(String key, String value) {
        this.extras.putString(key, String.valueOf(value));
    }

}
