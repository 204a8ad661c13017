package com.google.android.gms.common.api;

import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Broadcasts with options, which need API 34.
 */
public final class BroadcastCompat {
    /**
     * Lets the receiver see which app sent the broadcast.
     */
    public static BroadcastOptions shareIdentity(BroadcastOptions options) {
        return options.setShareIdentityEnabled(true);
    }

    public static void sendBroadcast(Context context, Intent intent, Bundle options) {
        context.sendBroadcast(intent, null, options);
    }
}
