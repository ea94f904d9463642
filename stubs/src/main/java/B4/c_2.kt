// Stand-in for DivKit as bundled in the Yandex Mobile Ads SDK (under the obfuscated names the code uses): the evaluation failure, which cannot be had here. Only the members the app calls.
package B4

object c_2 {
    @JvmStatic
    fun c(expression: String, reason: String, cause: Exception?): Nothing =
        throw RuntimeException("Failed to evaluate [$expression]. $reason", cause)
}
