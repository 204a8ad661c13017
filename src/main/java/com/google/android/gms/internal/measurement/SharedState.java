package com.google.android.gms.internal.measurement;

import app.tasks.PrefsHelper;

import java.util.Map;

/**
 * Shared state: the kept preferences store and the chosen language. Its instances serve as the
 * document store's persistence and as a font load's callback.
 */
public class SharedState {
    /** As the local document store's persistence: its reference delegate, made on first use. */
    private ReferenceDelegate referenceDelegate;

    public ReferenceDelegate referenceDelegate() {
        if (referenceDelegate == null) {
            referenceDelegate = new ReferenceDelegate();
        }
        return referenceDelegate;
    }

    /**
     * Keeps the persisted targets and collects the document keys that lost a reference (orphaned),
     * which persistence may then drop. Sequence numbers rise past every one stored.
     */
    public static final class ReferenceDelegate {
        public final app.tasks.DocumentStore.TargetCache targetCache = new app.tasks.DocumentStore.TargetCache();
        public final java.util.HashSet<model.DocumentKey> orphaned = new java.util.HashSet<>();

        public void removeReference(model.DocumentKey key) {
            orphaned.add(key);
        }

        public long currentSequenceNumber() {
            return targetCache.highestSequenceNumber + 1;
        }

        public void removeTarget(app.tasks.SessionState state) {
            targetCache.removeTarget(state);
        }
    }

    /** The kept preferences store (see common.AppPrefs.getInstance()). */
    public static PrefsHelper prefs;

    /** True while the map is still empty, so that it is filled only once. */
    public static boolean isEmpty(Map map) {
        return map.isEmpty();
    }

    /**
     * The chosen language: the language list position stored under LanguageClickListener's key,
     * US English until one is stored.
     */
    public static model.AppLanguage language() {
        int position = common.AppPrefs.getInstance().preferences.getInt(
                app.strings.StringTable.get(-14375318689281L), model.AppLanguage.en.ordinal());
        return model.AppLanguage.values()[position];
    }

    /** The chosen language's locale. */
    public static java.util.Locale locale() {
        return language().locale;
    }

    /** True when the chosen language is written right to left. */
    public static boolean isRtl() {
        model.AppLanguage language = language();
        return language == model.AppLanguage.ar || language == model.AppLanguage.he
                || language == model.AppLanguage.fa || language == model.AppLanguage.ur;
    }

    /** As a font load's callback: the loaded typeface, once onLoaded has heard of it. */
    public android.graphics.Typeface typeface;
    /** As a font load's callback: why the load failed, once onFailed has heard of it. */
    public Throwable failure;

    /** Hears that the font loaded. */
    public void onLoaded(android.graphics.Typeface typeface) {
        this.typeface = typeface;
    }

    /** Hears that the font load failed. */
    public void onFailed(Throwable throwable) {
        this.failure = throwable;
    }
}
