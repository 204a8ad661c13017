package text;

/**
 * Stand-in for the app's hidden-string decoder. It decodes nothing: each key is answered with a
 * placeholder made of the key's own decimal digits, the same for the same key every time.
 */
public final class StringDecoder {
    public static String decode(long key) {
        return String.valueOf(key);
    }
}
