// Stand-in for DivKit as bundled in the Yandex Mobile Ads SDK (under the obfuscated names the code uses): a Div leaf widget, which cannot be had here. Only the members the app calls.
package p4;

import android.content.Context;
import android.view.View;

public class q_2 extends View {
    public q_2(Context context) {
        super(context);
    }
}
