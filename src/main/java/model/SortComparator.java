/*
 * Orders server profiles by their country's display name, then by city, using the given collator
 * for both comparisons.
 */
package model;

import app.settings.Profile;

import com.google.android.gms.internal.measurement.LocaleHelpers;

import java.text.Collator;
import java.util.Comparator;

/** Kind 2: servers by their country's name, then by city, in the collator's order. */
public final class SortComparator implements Comparator<Profile> {
    public final int kind;
    public final Collator collator;

    public SortComparator(int kind, Collator collator) {
        this.kind = kind;
        this.collator = collator;
    }

    @Override
    public final int compare(Profile a, Profile b) {
        // Compares the countries' display names rather than their raw codes, so the order follows
        // the names users read; two servers in the same country fall back to comparing city.
        int byCountry = collator.compare(LocaleHelpers.countryName(a.code), LocaleHelpers.countryName(b.code));
        return byCountry != 0 ? byCountry : collator.compare(a.city, b.city);
    }
}
