// Stand-in for DivKit as bundled in the Yandex Mobile Ads SDK (under the obfuscated names the code uses): the argument formatter of evaluation messages, which cannot be had here. Only the members the app calls.
package C4

object H_2 {
    /** Strings are quoted, anything else is written as it is. */
    @JvmField
    val e: (Any?) -> CharSequence = { if (it is String) "'$it'" else it.toString() }
}
