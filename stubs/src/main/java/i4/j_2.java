// Stand-in for DivKit as bundled in the Yandex Mobile Ads SDK (under the obfuscated names the code uses): the composite log id of a Div action, which cannot be had here. Only the members the app calls.
package i4;

public class j_2 {
    public final String dataTag;
    public final String scopeLogId;
    public final String actionLogId;

    public j_2(String dataTag, String scopeLogId, String actionLogId) {
        this.dataTag = dataTag;
        this.scopeLogId = scopeLogId;
        this.actionLogId = actionLogId;
    }
}
