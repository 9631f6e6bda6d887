/*
 * Lists the six accepted language codes, with English as the default.
 */
package com.lantatia.tvshowtime;

public final class TVShowTimeLangs {
    public static final String EN = "en";
    public static final String FR = "fr";
    public static final String ES = "es";
    public static final String IT = "it";
    public static final String PT = "pt";
    public static final String DE = "de";

    public static final String DEFAULT = EN;

    private TVShowTimeLangs() {
    }

    /**
     * The match is case-sensitive and exact: "fr" passes, while "FR", "fr-CA" and null return
     * false.
     */
    public static boolean isAllowed(String language) {
        return EN.equals(language)
                || FR.equals(language)
                || ES.equals(language)
                || IT.equals(language)
                || PT.equals(language)
                || DE.equals(language);
    }
}
