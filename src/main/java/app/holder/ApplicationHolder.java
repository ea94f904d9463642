package app.holder;

import android.app.Application;

/** The running application, set by AppEngine.onCreate, for code that has no Context of its own. */
public class ApplicationHolder {
    public static Application application;
}
