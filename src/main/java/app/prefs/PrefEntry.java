package app.prefs;

/** One stored entry: two parts kept as one string, joined by '!'. */
public final class PrefEntry {
    public final String first;
    public final String second;
    public final String serialized;

    public PrefEntry(String first, String second) {
        this.first = first;
        this.second = second;
        this.serialized = first + "!" + second;
    }
}
