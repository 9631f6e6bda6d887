// Stand-in for Emojify (not served by any registry).
// Replaces the ":alias:" codes of a text by their emoji, using EmojiManager's built-in table;
// unknown aliases are left as they are.
package io.wax911.emojify.parser

import io.wax911.emojify.EmojiManager

object EmojiParser {

    private val ALIAS = Regex(":([a-zA-Z0-9_+\\-]+):")

    /** The text with every known ":alias:" replaced by its emoji ("" for null). */
    fun parseToUnicode(input: String?): String {
        if (input.isNullOrEmpty()) return input ?: ""
        return ALIAS.replace(input) { match ->
            EmojiManager.getForAlias(match.groupValues[1]) ?: match.value
        }
    }
}
