package codec;

/** The same stand-in as text.StringDecoder, under the name these callers use. */
public final class Decoder {
    public static String decode(long key) {
        return text.StringDecoder.decode(key);
    }
}
