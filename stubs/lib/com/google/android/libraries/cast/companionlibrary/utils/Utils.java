// Stand-in for the Cast Companion Library 2.x (not served by any registry).
// Helpers: a millisecond duration as [h:]mm:ss, and the URL of one of a media's images.
package com.google.android.libraries.cast.companionlibrary.utils;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

import java.util.List;
import java.util.Locale;

public final class Utils {
    private Utils() {
    }

    public static String formatMillis(int millis) {
        int seconds = millis / 1000;
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        seconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.ROOT, "%02d:%02d", minutes, seconds);
    }

    /** The image at the index, or null when the media has no such image. */
    public static String getImageUrl(MediaInfo info, int index) {
        MediaMetadata metadata = info.getMetadata();
        List<WebImage> images = metadata != null ? metadata.getImages() : null;
        if (images == null || index < 0 || index >= images.size()) {
            return null;
        }
        return images.get(index).getUrl().toString();
    }
}
