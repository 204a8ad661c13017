/*
 * Builds a header key whose ASCII name bytes Headers.get compares byte for byte, so only received
 * names already in lower case match it.
 */
package rpc;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/** A header name, lower-cased and checked against KeyChars, with the marshaller that reads its value. */
public final class AsciiKey {
    public final String name;
    public final byte[] nameBytes;
    public final AsciiMarshaller marshaller;

    public AsciiKey(String name, AsciiMarshaller marshaller) {
        this.name = name.toLowerCase(Locale.ROOT);
        for (int i = 0; i < this.name.length(); i++) {
            char c = this.name.charAt(i);
            // The check runs after lower-casing, so "Grpc-Status" passes as "grpc-status", while a
            // space, ':' or any non-ASCII char throws before nameBytes is set.
            if (!KeyChars.validChars.get(c)) {
                throw new IllegalArgumentException("Invalid character '" + c + "' in key name '" + name + "'");
            }
        }
        this.nameBytes = this.name.getBytes(StandardCharsets.US_ASCII);
        this.marshaller = marshaller;
    }
}
