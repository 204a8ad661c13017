package options;

/** A named option key; kind is the number its creator passes. */
public final class OptionKey {
    public final String name;
    public final int kind;

    public OptionKey(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return name;
    }
}
