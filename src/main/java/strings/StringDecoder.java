package strings;

/** The same stand-in as text.StringDecoder, under the name these callers use. */
public final class StringDecoder {
    public static String decode(long key) {
        return text.StringDecoder.decode(key);
    }
}
