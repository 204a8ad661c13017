package com.bumptech.glide;

/** Shared helpers that the app's files reach under this name. */
public final class d_2 {
    /** Spreads a hash code over the table's bits, so that nearby codes land apart. */
    public static int P(int hash) {
        return (int) (Integer.rotateLeft((int) (hash * 0xcc9e2d51L), 15) * 0x1b873593L);
    }
}
