// Stand-in for a DivKit container view (com.yandex.div:div, bundled in the Yandex Mobile Ads SDK), which cannot be had here. Only the members the app calls.
package views;

import android.content.Context;
import android.widget.FrameLayout;

import A5.e_2;

public class DivChildContainer extends FrameLayout {
    /** The visitor that releases the children's resources. */
    public final e_2 releaseViewVisitor;

    public DivChildContainer(Context context, e_2 releaseViewVisitor) {
        super(context);
        this.releaseViewVisitor = releaseViewVisitor;
    }
}
