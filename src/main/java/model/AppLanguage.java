/*
 * Pairs each app language with the Locale it stands for, and the order of the constants is what
 * gets stored: a saved list position is a constant's ordinal, so adding, removing or reordering
 * constants changes which language every saved position means. Most constants pass a long key that
 * is looked up in StringTable to build a language-only Locale, while a few take a platform Locale
 * directly.
 */
package model;

import java.util.Locale;

import text.StringTable;

/**
 * The app's languages, one per row of the language list and in its order: the stored list
 * position is a constant's ordinal. locale is the row's locale (the same hidden codes as phasa's).
 */
public enum AppLanguage {
    af(-12558547523073L),
    sq(-12571432424961L),
    am(-12584317326849L),
    ar(-12597202228737L),
    az(-12610087130625L),
    bn(-12622972032513L),
    bg(-12635856934401L),
    ca(-12648741836289L),
    /**
     * Uses the platform's language-only Chinese locale rather than a looked-up code.
     */
    zh(Locale.CHINESE),
    hr(-12661626738177L),
    cs(-12674511640065L),
    da(-12687396541953L),
    nl(-12700281443841L),
    et(-12713166345729L),
    fil(-12726051247617L),
    fi(-12743231116801L),
    fr(Locale.FRANCE),
    de(Locale.GERMANY),
    el(-12756116018689L),
    en(Locale.US),
    es(-12769000920577L),
    gu(-12781885822465L),
    ha(-12794770724353L),
    he(-12807655626241L),
    hi(-12820540528129L),
    hu(-12833425430017L),
    id(-12846310331905L),
    ga(-12859195233793L),
    it(-12872080135681L),
    ja(-12884965037569L),
    kn(-12897849939457L),
    kk(-12910734841345L),
    ko(-12923619743233L),
    lo(-12936504645121L),
    lv(-12949389547009L),
    lt(-12962274448897L),
    mk(-12975159350785L),
    ms(-12988044252673L),
    ml(-13000929154561L),
    mr(-13013814056449L),
    no(-13026698958337L),
    om(-13039583860225L),
    fa(-13052468762113L),
    pl(-13065353664001L),
    pt(-13078238565889L),
    /**
     * Builds its Locale from two looked-up strings, a language and a country, so unlike the
     * long-key constants its locale carries a region.
     */
    ptbr(new Locale(StringTable.get(-13091123467777L), StringTable.get(-13104008369665L))),
    pa(-13116893271553L),
    ro(-13129778173441L),
    ru(-13142663075329L),
    sr(-13155547977217L),
    sk(-13168432879105L),
    sl(-13181317780993L),
    sw(-13194202682881L),
    sv(-13207087584769L),
    ta(-13219972486657L),
    te(-13232857388545L),
    th(-13245742290433L),
    tr(-13258627192321L),
    uk(-13271512094209L),
    ur(-13284396996097L),
    uz(-13297281897985L),
    vi(-13310166799873L);

    public final Locale locale;

    /**
     * Looks the key up in StringTable and hands a language-only Locale to the other constructor,
     * so locale is assigned in one place.
     */
    AppLanguage(long code) {
        this(new Locale(StringTable.get(code)));
    }

    AppLanguage(Locale locale) {
        this.locale = locale;
    }
}
