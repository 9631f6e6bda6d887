// Stand-in for the YouTube Android Player API (not served by any registry).
// Builds an intent that opens the video's YouTube page (app or browser) at the start time.
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class YouTubeStandalonePlayer {
    private YouTubeStandalonePlayer() {
    }

    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId,
                                           int timeMillis, boolean autoplay, boolean lightboxMode) {
        Uri.Builder uri = Uri.parse("https://www.youtube.com/watch").buildUpon()
                .appendQueryParameter("v", videoId);
        if (timeMillis > 0) {
            uri.appendQueryParameter("t", (timeMillis / 1000) + "s");
        }
        return new Intent(Intent.ACTION_VIEW, uri.build());
    }
}
