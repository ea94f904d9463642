// Stand-in for DivKit as bundled in the Yandex Mobile Ads SDK (under the obfuscated names the code uses): the type of an evaluated value, which cannot be had here. Only the members the app calls.
package B4;

public enum e_2 {
    INTEGER("Integer"), NUMBER("Number"), BOOLEAN("Boolean"), STRING("String"), DATETIME("DateTime"),
    COLOR("Color"), URL("Url"), DICT("Dict"), ARRAY("Array");

    private final String typeName;

    e_2(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName$div_evaluable() {
        return typeName;
    }
}
