// Stand-in for the YouTube Android Player API (not served by any registry).
// Builds an intent that opens a YouTube user's page, and tells whether anything can open it.
package com.google.android.youtube.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class YouTubeIntents {
    private YouTubeIntents() {
    }

    public static boolean canResolveUserIntent(Context context) {
        return createUserIntent(context, "youtube").resolveActivity(context.getPackageManager()) != null;
    }

    public static Intent createUserIntent(Context context, String userName) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/" + Uri.encode(userName)));
    }
}
