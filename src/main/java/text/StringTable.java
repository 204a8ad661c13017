package text;

/** The same stand-in as text.StringDecoder, under the name these callers use. */
public final class StringTable {
    public static String get(long key) {
        return text.StringDecoder.decode(key);
    }
}
