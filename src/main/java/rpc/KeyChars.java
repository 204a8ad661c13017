package rpc;

import java.util.BitSet;

/** The characters a header name may hold: lower-case letters, digits, '-', '_' and '.'. */
public final class KeyChars {
    public static final BitSet validChars = new BitSet(128);

    static {
        validChars.set('-');
        validChars.set('_');
        validChars.set('.');
        validChars.set('0', '9' + 1);
        validChars.set('a', 'z' + 1);
    }
}
