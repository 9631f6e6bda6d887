/*
 * Static string helpers: word capitalisation and camel casing, initials, blank checks and
 * fallbacks, joining and splitting on delimiters, flag emoji from country codes, padding, and
 * Base64 or hex encoding of bytes. changeAllWordsToUpperCase and toCamelCase both rely on
 * changeFirstLetterCase, while fallback, isNumeric, lastPart and notAvailableFallback rely on
 * isNullOrEmpty.
 */
package com.lantatia.tvshowtime.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;

import com.lantatia.tvshowtime.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    private StringUtils() {
    }

    public static String changeAllWordsToUpperCase(String string) {
        if (string == null)
            return null;
        // Splits on each single whitespace character, so "the  end" becomes ["the", "", "end"] and
        // is rebuilt as "The  End"; tabs and newlines come back as spaces.
        String[] split = string.split("[\\p{Space}]");
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < split.length; i++) {
            b.append(changeFirstLetterCase(split[i], true));
            if (i < split.length - 1) {
                b.append(" ");
            }
        }
        return b.toString();
    }

    /**
     * A null str throws. Strings of length 0 or 1 are wholly upper- or lower-cased; longer ones
     * change only the first character, so ("Hello", false) gives "hello".
     */
    public static String changeFirstLetterCase(String str, boolean upperCase) {
        if (str.length() <= 1 && upperCase)
            return str.toUpperCase();
        else if (str.length() <= 1)
            return str.toLowerCase();
        if (upperCase)
            return str.substring(0, 1).toUpperCase() + str.substring(1);
        else
            return str.substring(0, 1).toLowerCase() + str.substring(1);
    }

    public static String extractInitials(String string) {
        // Matches a letter or a whole digit run at the start or after a space, so "star wars 2"
        // yields "s", "w", "2" and returns "SW2".
        Pattern pattern = Pattern.compile("((^| )([\\p{L}]|[0-9]+))");
        Matcher matcher = pattern.matcher(string);
        StringBuilder builder = new StringBuilder();
        while (matcher.find()) {
            builder.append(matcher.group().trim());
        }
        return builder.toString().toUpperCase();
    }

    /**
     * Whitespace-only strings also count as empty here and return the fallback.
     */
    public static String fallback(Context context, String string, String fallback) {
        if (isNullOrEmpty(string))
            return fallback;
        return string;
    }

    public static boolean isEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isNullOrEmpty(String string) {
        // A string of only spaces, such as "  ", counts as empty.
        return TextUtils.isEmpty(string) || string.trim().length() == 0;
    }

    public static boolean isNumeric(String str) {
        // \d matches only 0-9, so "-1" and "1.5" are not numeric.
        return !isNullOrEmpty(str) && str.matches("\\d+");
    }

    /**
     * The delimiter is prepended before every item but the first; an empty list gives "" and null
     * items are appended as "null".
     */
    public static String join(List<String> list, String delim) {
        if (list == null)
            return null;
        String string = "";
        StringBuilder builder = new StringBuilder();
        for (String item : list) {
            builder.append(string);
            builder.append(item);
            string = delim;
        }
        return builder.toString();
    }

    /**
     * Returns the text after the last delim, e.g. ("a/b/c", "/") gives "c"; null if string is
     * blank or lacks delim, "" if delim ends it.
     */
    public static String lastPart(String string, String delim) {
        if (isNullOrEmpty(string))
            return null;
        if (string.contains(delim)) {
            int index = string.lastIndexOf(delim);
            return string.substring(index + delim.length());
        }
        return null;
    }

    public static String localeToEmoji(String countryCode) {
        // Each letter is shifted from 'A' (0x41) to the regional indicator range starting at
        // 0x1F1E6, so "us" becomes the pair U and S; fewer than two characters makes codePointAt
        // throw.
        int firstLetter = Character.codePointAt(countryCode.toUpperCase(), 0)
                - 0x41 + 0x1F1E6;
        int secondLetter = Character.codePointAt(countryCode.toUpperCase(), 1)
                - 0x41 + 0x1F1E6;
        return new String(Character.toChars(firstLetter))
                + new String(Character.toChars(secondLetter));
    }

    public static String nullToEmpty(String string) {
        return string == null ? "" : string;
    }

    public static String notAvailableFallback(Context context, String string) {
        if (isNullOrEmpty(string))
            return context.getString(R.string.NotAvailable);
        return string;
    }

    public static String padLeft(String s, int n) {
        // padLeft("7", 3) formats with "%1$3s" and gives "  7"; strings longer than n come back
        // whole.
        return String.format("%1$" + n + "s", s);
    }

    public static String padRight(String s, int n) {
        return String.format("%1$-" + n + "s", s);
    }

    public static String toBase64String(byte[] bytes) {
        // Base64.DEFAULT wraps lines at 76 characters and ends with a newline.
        return new String(Base64.encode(bytes, Base64.DEFAULT));
    }

    /**
     * The first word gets an upper-case first letter if capitalized, else a lower-case one if
     * decapitalized, else stays as is; later words are capitalised and joined with no separator,
     * so "my show name" with (false, false) gives "myShowName".
     */
    public static String toCamelCase(String string, boolean capitalized,
                                     boolean decapitalized) {
        if (string == null)
            return null;
        String[] split = string.split("[\\p{Space}]");
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < split.length; i++) {
            if (i == 0 && capitalized)
                b.append(changeFirstLetterCase(split[i], true));
            else if (i == 0 && decapitalized)
                b.append(changeFirstLetterCase(split[i], false));
            else if (i == 0)
                b.append(split[i]);
            else
                b.append(changeFirstLetterCase(split[i], true));
        }
        return b.toString();
    }

    public static String toHexString(byte[] bytes) {
        final char[] hexArray = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF maps signed bytes to 0-255 before splitting into two nibbles, so
            // byte -1 becomes "FF".
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static String toStrippedName(String name) {
        // Strips one trailing space plus parenthesised alphanumeric tag, so "Show (US)" becomes
        // "Show"; names without such a tag are returned unchanged.
        Pattern pattern = Pattern.compile("^(.*) \\([\\p{Alnum}]+\\)$");
        Matcher matcher = pattern.matcher(name);
        while (matcher.find()) {
            name = matcher.group(1);
        }
        return name;
    }
}
