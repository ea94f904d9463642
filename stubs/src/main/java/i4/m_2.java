// Stand-in for DivKit as bundled in the Yandex Mobile Ads SDK (under the obfuscated names the code uses): the Div view (Div2View) with its data tag and log id, which cannot be had here. Only the members the app calls.
package i4;

public class m_2 {
    public static final class DataTag {
        public final String a;

        public DataTag(String id) {
            this.a = id;
        }
    }

    private final DataTag dataTag;
    private final String logId;

    public m_2(DataTag dataTag, String logId) {
        this.dataTag = dataTag;
        this.logId = logId;
    }

    public DataTag getDataTag() {
        return dataTag;
    }

    public String getLogId() {
        return logId;
    }
}
