// Stand-in for m4m, Intel Media for Mobile (not served by any registry).
// A video format built from a MIME type and a frame size.
package org.m4m.android;

import org.m4m.VideoFormat;

public class VideoFormatAndroid extends VideoFormat {
    public VideoFormatAndroid(String mimeType, int width, int height) {
        super(mimeType, width, height);
    }
}
