// Stand-in for kotlinx-serialization (under the obfuscated names the code uses; the named members are internal to that library): the JSON lexer and its failure, which cannot be had here. Only the members the app calls.
package S6

open class a_2(@JvmField val currentPosition: Int) {
    companion object {
        /** The lexer's fail(message, position, hint); mask bit 2 leaves the position at the lexer's own. */
        @JvmStatic
        fun t(lexer: a_2, message: String, position: Int, hint: String, mask: Int): Nothing {
            val at = if (mask and 2 != 0) lexer.currentPosition else position
            val hintMessage = if (hint.isEmpty()) "" else "\n$hint"
            throw v_2("Unexpected JSON token at offset $at: $message$hintMessage")
        }
    }
}
