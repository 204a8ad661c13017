package text;

public final class Strings {
    /** The two joined; a null prints as "null". */
    public static String concat(String first, Object second) {
        return first + second;
    }
}
