package app.views

import android.app.Activity
import android.view.ViewGroup

object ContainerWrapper {
    /** The activity's top-level view, which overlays are added to. */
    @JvmStatic
    fun findRoot(activity: Activity): ViewGroup = activity.window.decorView as ViewGroup
}
