/*
 * Converts a Locale to its BCP 47 language tag string.
 */
package app.ui;

import java.util.Locale;

public abstract class LocaleUtil {

    public static String languageTagOf(Locale locale) {
        return locale.toLanguageTag();
    }

}
