/*
 * Stand-in for com.google.android.instantapps.InstantApps (com.google.android.instantapps:instantapps,
 * which Maven Central does not serve). The Stripe SDK asks it whether the app runs as an instant
 * app; the answer comes from the package manager, as the library's does on API 26 and later.
 */
package com.google.android.instantapps;

import android.content.Context;

public final class InstantApps {
    private InstantApps() {
    }

    public static boolean isInstantApp(Context context) {
        return context.getPackageManager().isInstantApp();
    }
}
