/*
 * Keeps the chosen language code in a private SharedPreferences file. When initLanguage runs, it
 * makes that code the default locale and the app resources' locale. setLanguageCode only writes,
 * so the change shows once initLanguage is called again.
 */
package com.mivelin.mcpemaster4map.language.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/** The language the user picked, kept in preferences and applied at start. */
public class LanguageProperties {

    private static final String PREF_NAME = "language";
    private static final String KEY_CODE = "language_code";

    public static void initLanguage(Context context) {
        String code = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_CODE, null);
        // Nothing stored yet, so the device locale is left as it is.
        if (code == null) {
            return;
        }
        // The device's country stays: CommonUtils.getCountry() reads it from the default locale.
        Locale locale = new Locale(code, Locale.getDefault().getCountry());
        // Setting both the JVM default and the resources configuration makes Locale-based
        // formatting and resource lookups agree.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /** Keeps the picked language; initLanguage applies it at the next start. */
    public static void setLanguageCode(Context context, String code) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(KEY_CODE, code).apply();
    }

    /** The picked language, or the system's when none was picked. */
    public static String getLanguageCode(Context context) {
        // The fallback reads the default locale at call time, so it reflects whatever initLanguage
        // or the system last set.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getString(KEY_CODE, Locale.getDefault().getLanguage());
    }
}
