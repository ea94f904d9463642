package app.model;

/**
 * code and group are final. The constructor leaves level at 0.
 */
public final class CodeLabel {
    public final int code;
    public int level;
    public String label;
    public final int group;

    public CodeLabel(int code, String label, int group) {
        this.code = code;
        this.label = label;
        this.group = group;
    }
}
