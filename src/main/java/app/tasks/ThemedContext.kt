/*
 * Records each shown overlay id as a true flag in the private SpotlightPrefs preferences.
 */
package app.tasks

import android.app.Activity
import android.content.Context

/** Remembers which show-once overlays were already shown. */
class ThemedContext(activity: Activity) {
    private val preferences = activity.getSharedPreferences("SpotlightPrefs", Context.MODE_PRIVATE)

    /**
     * An id that was never set reads as not shown.
     */
    fun isShown(id: String): Boolean = preferences.getBoolean(id, false)

    /**
     * apply updates the in-memory value at once and writes to disk later.
     */
    fun setShown(id: String) = preferences.edit().putBoolean(id, true).apply()
}
