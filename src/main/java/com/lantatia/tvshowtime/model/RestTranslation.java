package com.lantatia.tvshowtime.model;

import java.io.Serializable;

/**
 * A comment's text translated into the requested language.
 */
public class RestTranslation implements Serializable {

    public String language;
    public String translation;

    public String getLanguage() {
        return language;
    }

    public String getTranslation() {
        return translation;
    }
}
