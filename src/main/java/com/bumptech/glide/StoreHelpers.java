package com.bumptech.glide;

/** Store-page helpers, and the hash smearing of the immutable sets. */
public final class StoreHelpers {
    /** Spreads a hash code over the table's bits, so that nearby codes land apart. */
    public static int smear(int hash) {
        return (int) (Integer.rotateLeft((int) (hash * 0xcc9e2d51L), 15) * 0x1b873593L);
    }

    /** Opens the package's store page (query is appended to it), or its web page when no store app can. */
    public static void openStorePage(android.content.Context context, String packageName, String query) {
        String details = "details?id=" + packageName + query;
        try {
            context.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW,
                    android.net.Uri.parse("market://" + details)));
        } catch (android.content.ActivityNotFoundException e) {
            context.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW,
                    android.net.Uri.parse("https://play.google.com/store/apps/" + details)));
        }
    }

    /** What the home screen drawer's last two rows do: open this app's store page. */
    public static void openOwnStorePage(android.content.Context context) {
        openStorePage(context, context.getPackageName(), "");
    }
}
