/*
 * Replacement for the LocalizationActivity of the localization library, which no registry reached
 * here serves. Written from what the game's screens call: getCurrentLanguage and setLanguage, and
 * every screen showing the remembered language from its creation on.
 */
package com.akexorcist.localizationactivity.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public abstract class LocalizationActivity extends AppCompatActivity {

    private static final String PREFERENCES = "Localization";
    private static final String KEY_LANGUAGE = "language";

    @Override
    protected void attachBaseContext(Context newBase) {
        Locale chosen = chosenLanguage(newBase);
        if (chosen != null) {
            Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
            configuration.setLocale(chosen);
            newBase = newBase.createConfigurationContext(configuration);
        }
        super.attachBaseContext(newBase);
    }

    /** The language chosen in the app, else the system's. */
    public Locale getCurrentLanguage() {
        Locale chosen = chosenLanguage(this);
        return chosen != null ? chosen : Locale.getDefault();
    }

    /** Remembers the language across restarts and reloads this screen in it. */
    public void setLanguage(Locale locale) {
        preferences(this).edit().putString(KEY_LANGUAGE, locale.toLanguageTag()).apply();
        recreate();
    }

    private static Locale chosenLanguage(Context context) {
        String tag = preferences(context).getString(KEY_LANGUAGE, null);
        return tag == null ? null : Locale.forLanguageTag(tag);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
