package com.google.protobuf;

/** Immutable bytes, such as a stream or resume token: the array is copied in, never handed out. */
public final class l_2 {
    public static final l_2 EMPTY = new l_2(new byte[0]);

    private final byte[] bytes;

    public l_2(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public boolean isEmpty() {
        return bytes.length == 0;
    }
}
