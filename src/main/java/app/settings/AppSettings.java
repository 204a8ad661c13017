/*
 * Keeps one lazily loaded AppConfig in a static field shared across the process. On the first
 * call, getSettings reads it from PreferenceStore under an encoded key; on NullPointerException it
 * builds a default config instead. saveSettings writes the cached value back under the same key,
 * so it stores null if getSettings never ran. isProtected tests bit 0 of flags.
 */
package app.settings;

import app.tasks.PreferenceStore;

import com.bumptech.glide.PackageHelpers;

import strings.StringDecoder;

public abstract class AppSettings extends PackageHelpers {
    public static AppConfig settings;

    static {
        StringDecoder.decode(-17974501283329L);
    }

    public static AppConfig getSettings() {
        // Once settings is non-null, later calls return the cached object without reading the
        // store.
        if (AppSettings.settings == null) {
            try {
                AppSettings.settings = (AppConfig)PreferenceStore.getInstance().get(AppConfig.class, StringDecoder.decode(-17746868016641L));
            }
            catch (NullPointerException ex) {
                // fall back to default settings
                AppConfig config = new AppConfig();
                StringDecoder.decode(-17708213310977L);
                config.host = StringDecoder.decode(-17712508278273L);
                config.user = StringDecoder.decode(-17725393180161L);
                config.pass = StringDecoder.decode(-17729688147457L);
                StringDecoder.decode(-17733983114753L);
                config.mode = -1;
                config.level = 0;
                config.flags = 2;
                config.port = 4444444;
                config.delay = 0;
                config.offset = -10;
                config.path = StringDecoder.decode(-17738278082049L);
                config.mode = -1;
                config.level = 0;
                config.flags = 2;
                config.port = 4444444;
                config.delay = 0;
                config.offset = -10;
                config.path = StringDecoder.decode(-17742573049345L);
                // Caching the default lets later calls and saveSettings see the same object.
                AppSettings.settings = config;
            }
        }
        return AppSettings.settings;
    }

    public static boolean isProtected() {
        // Tests bit 0 of flags. The default flags value of 2 leaves that bit clear, so default
        // settings give false.
        return (AppSettings.getSettings().flags & 0x1) != 0x0;
    }

    public static void saveSettings() {
        PreferenceStore.getInstance().save(AppSettings.settings, StringDecoder.decode(-17746868016641L));
    }
}
