package com.github.mibelia.appversionchecker;

import java.util.Locale;

/**
 * Turns a Locale into the BCP 47 tag the Play listings use, such as "en-US" or "fr-FR".
 */
final class LocaleUtil {

  private LocaleUtil() {
  }

  static String toBcp47Language(Locale locale) {
    return locale.toLanguageTag();
  }
}
