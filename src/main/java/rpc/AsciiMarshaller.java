package rpc;

import java.nio.charset.StandardCharsets;

/** Reads a header value sent as ASCII text. */
public final class AsciiMarshaller {
    public String parse(byte[] bytes) {
        return new String(bytes, StandardCharsets.US_ASCII);
    }
}
