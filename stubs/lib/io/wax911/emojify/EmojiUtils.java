// Stand-in for Emojify (not served by any registry).
// Static helper: turns the ":alias:" codes of a text into emoji (see EmojiParser).
package io.wax911.emojify;

import io.wax911.emojify.parser.EmojiParser;

public final class EmojiUtils {

    private EmojiUtils() {
    }

    /** The text with its known ":alias:" codes replaced by emoji. */
    public static String emojify(String text) {
        return EmojiParser.INSTANCE.parseToUnicode(text);
    }
}
