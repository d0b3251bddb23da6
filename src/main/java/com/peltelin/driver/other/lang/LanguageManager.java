/*
 * Keeps the app's display language in step with a saved choice or the device locale, limited to a
 * fixed list of supported tags. A tag saved in the "language_data" preference store wins. When
 * none is saved, the first system locale is matched against the supported list, falling back to
 * the default language. applyLanguage writes the matched locale into the application Resources and
 * can save it, while wrapContext builds a Context configured for the same choice.
 * registerLocaleReceiver applies the choice once and then listens for system locale changes, each
 * of which re-runs refreshLanguage.
 */
package com.peltelin.driver.other.lang;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.Logger2;
import com.peltelin.driver.app.HHDriverApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import storage.PreferenceStore;

public final class LanguageManager {
    public static final String LANGUAGE_DATA_NAME = "language_data";

    public static final String ENGLISH_US_TAG = "en-US";
    public static final String CHINESE_TAG = "zh-CN";
    public static final String PORTUGUESE_BR_TAG = "pt-BR";
    public static final String SPANISH_MX_TAG = "es-MX";
    /**
     * Only setDebugLanguage uses this tag. It is not in the supported list, so its "ts" language
     * matches nothing and applying it resolves to the default locale.
     */
    public static final String DEBUG_LANGUAGE_TAG = "ts-NL";

    // 支持的语言列表
    public static final String[] SUPPORTED_LANGUAGES = new String[]{
        CHINESE_TAG
    };

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    public static LanguageManager instance = null;
    public final List<String> supportedLanguageList;
    public final String defaultLanguage;
    public final PreferenceStore preferences;

    /**
     * Reacts only to ACTION_LOCALE_CHANGED. It passes a null activity, so a system change updates
     * Resources but never recreates a screen.
     */
    public final BroadcastReceiver localeChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && action.equals(Intent.ACTION_LOCALE_CHANGED)) {
                refreshLanguage(null, false);
            }
        }
    };

    /**
     * The default is CHINESE_TAG when listed, otherwise the first entry. An empty array leaves a
     * mutable list that receives en-US, so get(0) always has an element.
     */
    public LanguageManager() {
        if (SUPPORTED_LANGUAGES == null || SUPPORTED_LANGUAGES.length <= 0) {
            supportedLanguageList = new ArrayList<>();
        } else {
            supportedLanguageList = Collections.unmodifiableList(Arrays.asList(SUPPORTED_LANGUAGES));
        }
        preferences = PreferenceStore.getStore(LANGUAGE_DATA_NAME);
        if (supportedLanguageList.isEmpty()) {
            supportedLanguageList.add(ENGLISH_US_TAG);
        }
        
        String defaultLang = null;
        for (String lang : supportedLanguageList) {
            if (lang != null) {
                if (lang.equals(CHINESE_TAG)) {
                    defaultLang = CHINESE_TAG;
                    break;
                }
            }
        }
        if (defaultLang == null) {
            defaultLang = supportedLanguageList.get(0);
        }

        defaultLanguage = defaultLang;
    }

    /**
     * Synchronized so concurrent first calls create one instance.
     */
    public static synchronized LanguageManager getInstance() {
        if (instance == null) {
            instance = new LanguageManager();
        }
        return instance;
    }

    /**
     * The choice is applied without saving, so the stored preference is unchanged. The receiver is
     * registered on the application object, so it is not tied to any Activity.
     */
    public void registerLocaleReceiver() {
        String resource = getResourceLanguage();
        String saved = getSavedLanguage();
        String lang = TextUtils.isEmpty(saved) ? getAvailableLanguage() : saved;
        if (!TextUtils.isEmpty(lang) && !TextUtils.equals(lang, resource)) {
            applyLanguage(lang, false);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        HHDriverApplication.getInstance().registerReceiver(localeChangeReceiver, filter);
    }

    /**
     * Nothing is applied, logged or recreated when the resolved language already equals the
     * Resources language. recreate is skipped for a null or finishing activity.
     */
    public void refreshLanguage(Activity activity, boolean recreate) {
        String current = getResourceLanguage();
        String saved = getSavedLanguage();
        String lang = TextUtils.isEmpty(saved) ? getAvailableLanguage() : saved;
        if (!TextUtils.isEmpty(lang) && !TextUtils.equals(current, lang)) {
            Logger2.getLogger().info(LanguageManager.class.getSimpleName() + "_" + current + "_" + lang);
            applyLanguage(lang, false);
            if (recreate && activity != null && !activity.isFinishing()) {
                activity.recreate();
            }
        }
    }

    /**
     * forceSave is true, so the tag saved is whatever en-US matches in the supported list. With
     * only zh-CN listed that is zh-CN.
     */
    public void useEnglishInDebug() {
        if (HHDriverApplication.getApplicationContext().isDebuggable()) {
            applyLanguage(ENGLISH_US_TAG, true);
        }
    }

    public void setDebugLanguage() {
        if (HHDriverApplication.getApplicationContext().isDebuggable()) {
            saveLanguage(DEBUG_LANGUAGE_TAG);
        }
    }

    /**
     * Compares against the system-derived language, not the saved one. If they match, the tag is
     * saved as is without touching Resources; otherwise applyLanguage saves the matched tag.
     */
    public void setLanguage(String lang) {
        if (TextUtils.isEmpty(lang)) {
            return;
        }
        LanguageManager manager = getInstance();
        String current = manager.getAvailableLanguage();
        if (!TextUtils.equals(current, lang)) {
            manager.applyLanguage(lang, true);
        } else {
            saveLanguage(current);
        }
    }

    public Locale getCurrentLocale() {
        return toLocale(getLanguageOrDefault());
    }

    /**
     * Uses the same saved-or-system resolution as getLanguageOrDefault. The locale is set both
     * singly and as a one-item LocaleList so getLocales().get(0) reports it.
     */
    public Context wrapContext(Context context) {
        if (context == null) {
            return null;
        }
        
        getResourceLanguage();
        String saved = getSavedLanguage();
        String lang = TextUtils.isEmpty(saved) ? getAvailableLanguage() : saved;
        
        Resources resources = context.getResources();
        Locale locale = toLocale(lang);
        Locale finalLocale = matchSupportedLocale(locale);
        Configuration config = resources.getConfiguration();
        
        config.setLocale(finalLocale);
        config.setLocales(new LocaleList(finalLocale));
        
        return context.createConfigurationContext(config);
    }

    /**
     * Shares the "current_language" key with getSavedLanguage. An empty string there means no
     * saved choice.
     */
    public final void saveLanguage(String lang) {
        preferences.putString("current_language", lang);
    }

    public final String getSavedLanguage() {
        return preferences.getString("current_language", "");
    }

    /**
     * Any exception while reading the configuration is logged, and defaultLanguage is returned
     * instead.
     */
    public final String getAvailableLanguage() {
        Context context = HHDriverApplication.getInstance();
        try {
            Resources resources = context.getResources();
            Configuration config = resources.getConfiguration();
            Locale locale = getFirstLocale(config);
            Locale finalLocale = matchSupportedLocale(locale);
            if (finalLocale != null) {
                return toLanguageTag(finalLocale);
            }
        } catch (Exception e) {
            Logger2.getLogger().error("LanguageManager.getAvailableLanguage has exception," + e.toString());
        }
        return defaultLanguage;
    }

    public String getLanguageOrDefault() {
        String saved = getSavedLanguage();
        return TextUtils.isEmpty(saved) ? getAvailableLanguage() : saved;
    }

    /**
     * Example: applyLanguage("zh-TW", true) matches zh-CN on language, sets it, reads "zh-CN" back
     * from the configuration, saves it and pushes it to the application Resources. Empty input
     * returns "" and changes nothing.
     */
    public String applyLanguage(String lang, boolean forceSave) {
        if (TextUtils.isEmpty(lang)) {
            return "";
        }
        
        getSavedLanguage();
        Resources resources = HHDriverApplication.getInstance().getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        
        Locale locale = toLocale(lang);
        Locale finalLocale = matchSupportedLocale(locale);
        setConfigurationLocale(config, finalLocale);
        
        Locale currentLocale = getFirstLocale(config);
        String result = null;
        
        // The saved and returned tag is read back from the configuration, not taken from the
        // input.
        if (currentLocale != null) {
            String newLang = toLanguageTag(currentLocale);
            if (forceSave) {
                saveLanguage(newLang);
            }
            result = newLang;
            resources.updateConfiguration(config, metrics);
        }
        
        // Falls back to defaultLanguage when no tag could be read back.
        return TextUtils.isEmpty(result) ? defaultLanguage : result;
    }

    /**
     * Returns null for a null config or an empty LocaleList, which callers treat as unknown.
     */
    public final Locale getFirstLocale(Configuration config) {
        if (config == null) {
            return null;
        }
        
        LocaleList locales = config.getLocales();
        return locales.size() > 0 ? locales.get(0) : null;
    }

    /**
     * The first supported entry with the same language is kept as a fallback. An entry that also
     * has the same country replaces it and ends the search. Example: zh-TW gives zh-CN through the
     * language match. en-US matches nothing and gets the default.
     */
    public final Locale matchSupportedLocale(Locale targetLocale) {
        String targetLang = targetLocale.getLanguage();
        String targetCountry = targetLocale.getCountry();
        
        Locale result = null;
        
        Iterator<String> iterator = supportedLanguageList.iterator();
        while (iterator.hasNext()) {
            String langTag = iterator.next();
            Locale supportedLocale = toLocale(langTag);
            String supportedLang = supportedLocale.getLanguage();
            String supportedCountry = supportedLocale.getCountry();
            
            if (TextUtils.equals(supportedLang, targetLang)) {
                if (result == null) {
                    result = supportedLocale;
                }
                if (TextUtils.equals(supportedCountry, targetCountry)) {
                    result = supportedLocale;
                    break;
                }
            }
        }
        
        if (result == null) {
            result = toLocale(defaultLanguage);
        }
        
        return result;
    }

    /**
     * Builds only "language" or "language-COUNTRY", so Locale("zh","CN") gives "zh-CN" and
     * Locale("zh") gives "zh". An empty language gives "".
     */
    public final String toLanguageTag(Locale locale) {
        if (locale == null) {
            return "";
        }
        
        String language = locale.getLanguage();
        if (TextUtils.isEmpty(language)) {
            return "";
        }
        
        String country = locale.getCountry();
        StringBuilder sb = new StringBuilder(language);
        
        if (!TextUtils.isEmpty(country)) {
            sb.append("-").append(country);
        }
        
        return sb.toString();
    }

    /**
     * "pt-BR" becomes Locale("pt","BR") and "en" becomes Locale("en"). An empty tag gives null.
     */
    public final Locale toLocale(String langTag) {
        if (TextUtils.isEmpty(langTag)) {
            return null;
        }
        
        if (langTag.indexOf("-") > 0) {
            String[] parts = langTag.split("-");
            String language = parts[0];
            String country = parts[1];
            if (!TextUtils.isEmpty(country)) {
                return new Locale(language, country);
            }
        } else {
            return new Locale(langTag);
        }
        
        // Reached only when a tag with a dash has an empty country part. The result is then en_US.
        return new Locale("en", "US");
    }

    public final void setConfigurationLocale(Configuration config, Locale locale) {
        if (config == null || locale == null) {
            return;
        }
        config.setLocale(locale);
    }

    /**
     * Returns null when the configuration has no locale. TextUtils.equals then treats that as
     * different from any real tag, so callers go on to apply one.
     */
    public final String getResourceLanguage() {
        Context context = HHDriverApplication.getInstance();
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        Locale locale = getFirstLocale(config);
        return locale != null ? toLanguageTag(locale) : null;
    }
}
