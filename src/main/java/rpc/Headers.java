package rpc;

import java.util.Arrays;

/** Received headers: names and values as raw ASCII bytes, in name/value pairs. */
public final class Headers {
    public static final AsciiMarshaller ASCII_MARSHALLER = new AsciiMarshaller();

    private final byte[][] namesAndValues;
    public final int size;

    public Headers(byte[]... namesAndValues) {
        this.namesAndValues = namesAndValues;
        this.size = namesAndValues.length / 2;
    }

    public byte[] keyBytes(int i) {
        return namesAndValues[2 * i];
    }

    /** The last value received under the key's name, read by its marshaller; null when none. */
    public Object get(AsciiKey key) {
        for (int i = size - 1; i >= 0; i--) {
            if (Arrays.equals(key.nameBytes, keyBytes(i))) {
                return key.marshaller.parse(namesAndValues[2 * i + 1]);
            }
        }
        return null;
    }
}
