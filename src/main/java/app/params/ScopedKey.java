/*
 * Pairs a scope with a name and builds the qualified string that keys stored tokens.
 */
package app.params;

import android.text.TextUtils;

import util.StringUtils;

public final class ScopedKey {

    public final String scope;
    public final String name;
    public int count;
    public long timestamp;
    public final int version;

    public ScopedKey(String scope, String name) {
        this.scope = scope;
        this.name = name;
        this.version = 2;
    }

    public static String qualify(String base, String suffix) {
        // TextUtils.isEmpty is true for both null and "", so either scope leaves prefix null and
        // adds no dot.
        String prefix = TextUtils.isEmpty(base) ? null : StringUtils.concat(base, ".");
        return StringUtils.concat(prefix, suffix);
    }

}
